/*
 * Click listener set on the folder's pager; its handler does nothing, so a click there takes no
 * action.
 */
package com.ixnevan.customviews.v2;

import android.view.View;

final class FolderClickListener implements View.OnClickListener {

	final PopupFolder folder;
	
	FolderClickListener(PopupFolder folder){
		this.folder = folder;
	}
	
	@Override
	public final void onClick(View v) {
	}
	
}
