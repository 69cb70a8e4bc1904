/*
 * Run after an error reply to the notification request: it logs the reply, then has the
 * notification screen show its load error.
 */
package com.ixnevan.us;

import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.utils.ErrorLogger;

final class ProcessErrorRunnable implements Runnable {

	final NotificationListActivity activity;
	final ServerResponse response;

	ProcessErrorRunnable(NotificationListActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		ErrorLogger.log("BaseActivityOutGame_JSMITH", "error reply " + response);
		NotificationListActivity.showLoadError(activity);
	}
}
