/*
 * Touch interceptor for the popup window: a touch outside the window starts the animated hide and
 * is consumed, while returning false for every other event lets the window dispatch it normally.
 */
package com.ixnevan.customviews.v2;

import android.view.MotionEvent;
import android.view.View;

final class FolderTouchListener implements View.OnTouchListener {

	final PopupFolder folder;
	
	FolderTouchListener (PopupFolder folder){
		this.folder = folder;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		boolean consumed = false;

		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			folder.hide();
			consumed = true;
		}

		return consumed;
	}
	
}
