package com.ixnevan.utils.image;

import android.graphics.Bitmap;

import com.ixnevan.object.ImageLoader;

/** The bitmap cache under its older name: ImageLoader does the work. */
public final class BitmapCache {

	/**
	 * Holds no state of its own; every call goes to ImageLoader's singleton.
	 */
	static final BitmapCache instance = new BitmapCache();

	public static BitmapCache getInstance() {
		return instance;
	}

	public final Bitmap getBitmap(String key, int resId) {
		return ImageLoader.getInstance().getBitmap(key, resId);
	}
}
