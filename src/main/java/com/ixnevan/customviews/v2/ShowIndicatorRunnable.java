/*
 * The indicator appears only if no hide has begun and the adapter has more than one page;
 * otherwise it is left as it is, and ListGameUpdater may show it later when the list arrives.
 */
package com.ixnevan.customviews.v2;

import android.view.View;

/** Show the page indicator after animation end */
final class ShowIndicatorRunnable implements Runnable {

	final ShowAnimationListener listener;

	ShowIndicatorRunnable(ShowAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {

		if (!listener.folder.dismissing && listener.folder.pager.getAdapter().getCount() > 1) {
			listener.folder.indicator.setVisibility(View.VISIBLE);
		}
	}
}
