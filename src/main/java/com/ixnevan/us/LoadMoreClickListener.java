/*
 * A tap on the list footer has the notification screen request notifications again, fetching the
 * next page.
 */
package com.ixnevan.us;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {

	final NotificationListActivity activity;

	LoadMoreClickListener(NotificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.requestNotifications();
	}
}
