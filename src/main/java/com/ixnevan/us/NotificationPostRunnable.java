package com.ixnevan.us;

import com.rajakartu.developing.R;

/**
 * Used when connecting fails; it only updates the screen and does not retry.
 */
final class NotificationPostRunnable implements Runnable {

	final LoginHomeActivity activity;

	NotificationPostRunnable(LoginHomeActivity activity) {
		this.activity = activity;
	}

	/** The connection failed: the loading dialog goes and the user is told. */
	@Override
	public final void run() {
		activity.dismissLoading(false);
		activity.showMessage(activity.getString(R.string.general_connect_failed));
	}
}
