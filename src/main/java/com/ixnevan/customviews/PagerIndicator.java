/*
 * Shows one small dot per page, all using the tag background, and marks the current page's dot
 * selected. setPageCount rebuilds the dots from scratch and then selects the first; setCurrentPage
 * only changes the selected states.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.utils.ViewHelper;
import com.rajakartu.developing.R;

/** A dot a page; the current page's dot shows selected. */
public class PagerIndicator extends LinearLayout {

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setPageCount(int count) {
		removeAllViews();
		// 8 dp is the dot's side, and half of it is each margin: 4 dp on every side, so
		// neighbouring dots sit 8 dp apart.
		int size = ViewHelper.dpToPx(getContext(), 8);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			dot.setBackgroundResource(R.drawable.bg_tag);
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(dot, params);
		}
		setCurrentPage(0);
	}

	public final void setCurrentPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			// A page outside 0..count-1 leaves every dot unselected.
			getChildAt(i).setSelected(i == page);
		}
	}
}
