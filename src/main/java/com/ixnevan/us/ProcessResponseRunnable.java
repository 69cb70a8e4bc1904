/*
 * Takes the page from the first element of the reply's ok array, appends each item to the adapter
 * in order, then lets the footer decide whether more can load.
 */
package com.ixnevan.us;

import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.utils.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONException;

/** Appends a page of notifications after those shown. */
final class ProcessResponseRunnable implements Runnable {

	final NotificationListActivity activity;
	final ServerResponse response;

	ProcessResponseRunnable(NotificationListActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		try {
			JSONArray page = response.getJSONArray("ok").getJSONArray(0);
			// An empty page after earlier pages only hides the progress, so notifications already
			// loaded stay shown.
			if (page.length() == 0 && activity.adapter.getCount() == 0) {
				NotificationListActivity.showEmpty(activity);
			} else {
				NotificationListActivity.hideProgress(activity);
			}
			for (int i = 0; i < page.length(); i++) {
				activity.adapter.add(page.getJSONObject(i));
			}
			// The footer returns only for a full page: 11 items re-add it, while 4 items leave the
			// list ended.
			activity.loadMoreView.showAfter(page.length());
		} catch (JSONException e) {
			ErrorLogger.log("BaseActivityOutGame_JSMITH", "Error in processServerResponse " + e.getMessage(), e);
			NotificationListActivity.showLoadError(activity);
		}
	}
}
