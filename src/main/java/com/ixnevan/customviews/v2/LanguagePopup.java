package com.ixnevan.customviews.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** A small popup holding a row of items, such as the language flags. */
public final class LanguagePopup extends PopupWindow {

	/**
	 * The popup's content. addItem fills it, and it shows only after setupContent.
	 */
	final LinearLayout row;

	public LanguagePopup(Context context) {
		super(context);
		row = new LinearLayout(context);
	}

	/** Sized to its items; a touch outside dismisses it. */
	public final void setupWindow() {
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets it take key presses such as back, which dismisses it.
		setFocusable(true);
		setOutsideTouchable(true);
		// Older PopupWindow versions dismiss on an outside touch only when a background drawable
		// is set.
		setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
	}

	public final void setupContent() {
		setContentView(row);
	}

	public final void setListener(PopupWindow.OnDismissListener listener) {
		setOnDismissListener(listener);
	}

	/**
	 * Width and height are pixel sizes or LayoutParams constants such as WRAP_CONTENT.
	 */
	public final void addItem(View item, int width, int height) {
		row.addView(item, new LinearLayout.LayoutParams(width, height));
	}
}
