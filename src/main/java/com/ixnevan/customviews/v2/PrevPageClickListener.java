/*
 * Previous-page button handler: moves the pager back one page, and does nothing when the first
 * page is already showing.
 */
package com.ixnevan.customviews.v2;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {

	final PopupFolder folder;
	
	PrevPageClickListener(PopupFolder folder){
		this.folder = folder;
	}
	
	@Override
	public final void onClick(View v) {

		if (folder.pager.getCurrentItem() > 0) {
			folder.pager.setCurrentItem(folder.pager.getCurrentItem() - 1);
		}
	}
	
}
