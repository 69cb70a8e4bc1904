/*
 * A receiver tied to one LoginHomeActivity that calls its changeLanguage on every broadcast it
 * gets and ignores what the intent holds. Which broadcasts arrive depends on how it is registered.
 */
package com.ixnevan.us;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LanguageChangeReceiver extends BroadcastReceiver {

	final LoginHomeActivity activity;

	LanguageChangeReceiver(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.changeLanguage();
	}
}
