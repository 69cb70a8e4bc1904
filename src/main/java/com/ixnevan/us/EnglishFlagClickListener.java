/*
 * A flag click handler that applies English, code "en", through LoginHomeActivity.applyLanguage
 * and then closes the language popup.
 */
package com.ixnevan.us;

import android.view.View;

final class EnglishFlagClickListener implements View.OnClickListener {

	final LoginHomeActivity activity;

	EnglishFlagClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LoginHomeActivity.applyLanguage(activity, "en");
		activity.languagePopup.dismiss();
	}
}
