/*
 * Keeps the page indicator and the prev/next buttons in step with the pager's selected page;
 * scroll progress and scroll state changes are ignored.
 */
package com.ixnevan.customviews.v2;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PagerChangeListener implements ViewPager.OnPageChangeListener {

	final PopupFolder folder;
	
	PagerChangeListener(PopupFolder folder) {
		this.folder = folder;
	}
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
	
	@Override
	public final void onPageSelected(int position) {
		folder.indicator.setCurrentPage(position);

		// Both buttons are made visible first, then the edge pages hide one: with 3 pages,
		// position 0 hides prev, position 2 hides next and position 1 keeps both. A single page
		// leaves the buttons untouched.
		if (folder.pager.getAdapter().getCount() > 1) {

			folder.prevButton.setVisibility(View.VISIBLE);
			folder.nextButton.setVisibility(View.VISIBLE);

			if (position == 0) {
				folder.prevButton.setVisibility(View.GONE);
				folder.nextButton.setVisibility(View.VISIBLE);

			} else if (position == folder.pager.getAdapter().getCount() - 1) {
				folder.prevButton.setVisibility(View.VISIBLE);
				folder.nextButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

}
