/*
 * When the show animation ends, it posts ShowIndicatorRunnable on the folder's view queue with a
 * 100 ms delay; start and repeat events take no action.
 */
package com.ixnevan.customviews.v2;

import android.view.animation.Animation;

/** Animation listener for showing list of games */
final class ShowAnimationListener implements Animation.AnimationListener {

	final PopupFolder folder;

	ShowAnimationListener(PopupFolder folder){
		this.folder = folder;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		folder.postDelayed(new ShowIndicatorRunnable(this), 100);
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
}
