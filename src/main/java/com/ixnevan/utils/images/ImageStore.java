package com.ixnevan.utils.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.ixnevan.object.ImageLoader;
import com.rajakartu.developing.R;

/** The app's large images, decoded once from its resources. */
public final class ImageStore {

	static final ImageStore instance = new ImageStore();

	/** The app's resources, set by init; ImageLoader decodes drawables from them. */
	public Resources resources;

	public static ImageStore getInstance() {
		return instance;
	}

	/**
	 * Must run before ImageLoader decodes any drawable, or resources is still null.
	 */
	public final void init(Context context) {
		resources = context.getResources();
	}

	public final Bitmap getSplashBitmap() {
		return ImageLoader.getInstance().getBitmap("splash", R.drawable.splash);
	}

	public final Bitmap getBackgroundBitmap() {
		return ImageLoader.getInstance().getBitmap("background", R.drawable.background);
	}
}
