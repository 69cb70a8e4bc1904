package com.ixnevan.us;

import android.graphics.Bitmap;

import com.ixnevan.object.ImageLoader;

final class LeaderboardItemCallback implements ImageLoader.Callback {

	final PokerLeaderboardActivity activity;

	LeaderboardItemCallback(PokerLeaderboardActivity activity) {
		this.activity = activity;
	}

	/** An avatar arrived: the rows are drawn again with it. */
	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		// The bitmap is unused here: the redraw makes getView ask the loader again. Posting keeps
		// adapter changes on the handler's thread.
		activity.handler.post(() -> activity.adapter.notifyDataSetChanged());
	}
}
