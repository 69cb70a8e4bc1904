package com.ixnevan.customviews.v2;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

	final PopupFolder folder;
	
	NextPageClickListener(PopupFolder folder){
		this.folder = folder;
	}
	
	@Override
	public final void onClick(View v) {

		// Uses the pager's child count rather than the adapter page count as the limit.
		if (folder.pager.getCurrentItem() <
				folder.pager.getChildCount() - 1) {

			folder.pager.setCurrentItem(
					folder.pager.getCurrentItem() + 1);
		}
	}
	
}
