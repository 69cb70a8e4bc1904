/*
 * A tap starts the login home's device login; no name or password is asked for.
 */
package com.ixnevan.us;

import android.view.View;

final class TryOutClickListener implements View.OnClickListener {

	final LoginHomeActivity activity;

	TryOutClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendDeviceLogin();
	}
}
