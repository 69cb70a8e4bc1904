package com.ixnevan.us;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.customviews.ProgressBarChipSilver;
import com.rajakartu.developing.R;

/** The list's footer: it loads the next page, and ends the list only after a full page. */
final class LoadMoreView extends LinearLayout {

	final NotificationListActivity activity;
	final TextView label;
	final ProgressBarChipSilver progress;

	LoadMoreView(NotificationListActivity activity, Context context) {
		super(context);
		this.activity = activity;
		setGravity(Gravity.CENTER);
		label = new TextView(context);
		label.setText(R.string.notification_load_more);
		addView(label);
		// Built without attributes and hidden until a page is requested.
		progress = new ProgressBarChipSilver(context, null);
		progress.setVisibility(GONE);
		addView(progress);
	}

	/**
	 * Swaps the label for the spinner while a page is on its way.
	 */
	final void showProgress() {
		label.setVisibility(GONE);
		progress.setVisibility(VISIBLE);
	}

	/** After a page arrived: shown with its label when the page was full (11), else removed. */
	final void showAfter(int pageLength) {
		// Removed first, so repeated calls never add the footer twice; a short page leaves it off
		// and ends the list.
		activity.listView.removeFooterView(this);
		label.setVisibility(VISIBLE);
		progress.setVisibility(GONE);
		if (pageLength == 11) {
			// Not selectable, so a tap on this row is not passed on as an item click.
			activity.listView.addFooterView(this, null, false);
		}
	}
}
