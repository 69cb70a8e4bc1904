package com.ixnevan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Fits views laid out for a design width of 480 pixels to the screen. */
public final class ViewHelper {

	static final float designWidth = 480f;

	/** Scales a view's fixed width and height; match and wrap sizes are left as they are. */
	public static void scale(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			return;
		}
		// Example: a screen 1080 pixels wide gives a ratio of 2.25, so 100 pixels become 225.
		float ratio = view.getResources().getDisplayMetrics().widthPixels / designWidth;
		// The > 0 check skips MATCH_PARENT, WRAP_CONTENT and zero. Each call scales again, so two
		// calls on one view apply the ratio twice.
		if (params.width > 0) {
			params.width = (int) (params.width * ratio);
		}
		if (params.height > 0) {
			params.height = (int) (params.height * ratio);
		}
		view.setLayoutParams(params);
	}

	public static void adjustSize(View view) {
		scale(view);
	}

	public static int dpToPx(Context context, int dp) {
		// Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
	}

	public static int getDimensionPixelSize(Context context, int id) {
		return context.getResources().getDimensionPixelSize(id);
	}
}
