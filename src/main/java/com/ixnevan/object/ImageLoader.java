package com.ixnevan.object;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixnevan.us.MyApplication;
import com.ixnevan.utils.ErrorLogger;
import com.ixnevan.utils.images.ImageStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Bitmaps from the app's drawables and from urls, kept in MyApplication.bitmapCache. */
public final class ImageLoader {

	/** Takes a downloaded bitmap, on the download's thread. */
	public interface Callback {
		void onBitmapLoaded(Bitmap bitmap);
	}

	static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * The key alone decides the cache entry, so the first resId decoded under a key is the one
	 * returned for it. Decoding runs while holding the cache lock.
	 */
	public final Bitmap getBitmap(String key, int resId) {
		synchronized (MyApplication.bitmapCache) {
			Bitmap bitmap = MyApplication.bitmapCache.get(key);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(ImageStore.getInstance().resources, resId);
				MyApplication.bitmapCache.put(key, bitmap);
			}
			return bitmap;
		}
	}

	/**
	 * Returns the cached bitmap of the url, or null after starting its download; the callback
	 * gets it once downloaded.
	 */
	public final Bitmap loadBitmap(final Callback callback, final String url) {
		// The lock covers only the lookup, so a download never holds it.
		synchronized (MyApplication.bitmapCache) {
			Bitmap bitmap = MyApplication.bitmapCache.get(url);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// Nothing tracks downloads in progress, so each miss starts its own download, even for the
		// same url.
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// A stream that does not decode to a bitmap is dropped with no callback and no
				// log.
				if (bitmap != null) {
					synchronized (MyApplication.bitmapCache) {
						MyApplication.bitmapCache.put(url, bitmap);
					}
					// The bitmap is cached before the callback runs, on the download thread.
					callback.onBitmapLoaded(bitmap);
				}
			} catch (IOException e) {
				ErrorLogger.log("ImageLoader", "loadBitmap " + url, e);
			}
		}).start();
		// null means the download has begun; the caller keeps its default image until the callback
		// runs.
		return null;
	}
}
