/*
 * Handles the plain animated hide started by hide(). At the start the page indicator is hidden. At
 * the end the window is dismissed, the dismissing flag is reset and the folder's references are
 * cleared, after which popupWindow and both animations are null.
 */
package com.ixnevan.customviews.v2;

import android.view.View;
import android.view.animation.Animation;

/** Hide animation listener */
final class HideAnimationListener implements Animation.AnimationListener {

	final PopupFolder folder;
	
	HideAnimationListener(PopupFolder folder) {
		this.folder = folder;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		folder.popupWindow.dismiss();
		folder.dismissing = false;
		folder.clearReferences();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {
		folder.indicator.setVisibility(View.INVISIBLE);
	}
}
