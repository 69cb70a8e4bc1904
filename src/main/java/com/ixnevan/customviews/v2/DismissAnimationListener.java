/*
 * Handles the end of the animation that hideThen starts. When it finishes, the popup window is
 * dismissed and the dismissing flag is cleared, and only then does the optional callback run, so
 * the callback sees the window already closed. Unlike HideAnimationListener, it does not call
 * clearReferences.
 */
package com.ixnevan.customviews.v2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

final class DismissAnimationListener implements Animation.AnimationListener {
	
	final PopupFolder folder;
	final PopupWindow.OnDismissListener listener;

	DismissAnimationListener(PopupFolder folder, PopupWindow.OnDismissListener onDismiss) {
		this.folder = folder;
		listener = onDismiss;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		folder.popupWindow.dismiss();
		folder.dismissing = false;
		if (listener != null) {
			listener.onDismiss();
		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		folder.indicator.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
}
