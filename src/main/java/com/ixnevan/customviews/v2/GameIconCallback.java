package com.ixnevan.customviews.v2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ixnevan.object.ImageLoader;

/** Puts a game's downloaded icon, at the size of the others, in place of its default one. */
final class GameIconCallback implements ImageLoader.Callback {

	final ListGameView gameView;
	final ImageView icon;

	GameIconCallback(ListGameView gameView, ImageView icon) {
		this.gameView = gameView;
		this.icon = icon;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		// This runs on the download thread. The bitmap is scaled here to 140 x 140 pixels with
		// filtering, so the main thread only sets it.
		final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 140, 140, true);
		// Views may be touched only on the main thread, hence the post.
		new Handler(Looper.getMainLooper()).post(() -> icon.setImageBitmap(scaled));
	}
}
