/*
 * Next-page button handler: moves the folder's pager forward one page through setCurrentItem,
 * whose page change reaches PagerChangeListener to update the indicator and buttons.
 */
package com.ixnevan.customviews.v2;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

	final PopupFolder folder;
	
	NextPageClickListener(PopupFolder folder){
		this.folder = folder;
	}
	
	@Override
	public final void onClick(View v) {

		// Does nothing on the last page.
		if (folder.pager.getCurrentItem() <
				folder.pager.getAdapter().getCount() - 1) {

			folder.pager.setCurrentItem(
					folder.pager.getCurrentItem() + 1);
		}
	}
	
}
