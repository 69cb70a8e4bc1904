/*
 * Builds a row of text tags at runtime and keeps at most one of them selected. addTag makes each
 * tag a padded view with black text and the tag background. Its click handler first marks that tag
 * selected through select, then passes the click on to the caller's listener.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.utils.ViewHelper;
import com.rajakartu.developing.R;

/** A row of tags; the tapped one shows selected. */
public class BreadToast extends LinearLayout {

	public BreadToast(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void addTag(String name, final View.OnClickListener listener) {
		TextView tag = new TextView(getContext());
		int padding = ViewHelper.dpToPx(getContext(), 8);
		tag.setPadding(padding, padding, padding, padding);
		tag.setText(name);
		tag.setTextColor(Color.BLACK);
		tag.setBackgroundResource(R.drawable.bg_tag);
		// Selection runs before the caller's listener, so the listener already sees the tapped tag
		// selected.
		tag.setOnClickListener(v -> {
			select(v);
			listener.onClick(v);
		});
		addView(tag);
	}

	public final void selectFirst() {
		// With no tags, getChildAt(0) is null and the loop in select has nothing to change.
		select(getChildAt(0));
	}

	final void select(View tag) {
		for (int i = 0; i < getChildCount(); i++) {
			// Compares by identity, so every other child is deselected, and passing null or a view
			// that is not a child clears all.
			getChildAt(i).setSelected(getChildAt(i) == tag);
		}
	}
}
