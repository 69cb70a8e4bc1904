/*
 * A flag click handler that applies Indonesian under the code "in" through
 * LoginHomeActivity.applyLanguage and then closes the language popup.
 */
package com.ixnevan.us;

import android.view.View;

final class IndonesianFlagClickListener implements View.OnClickListener {

	final LoginHomeActivity activity;

	IndonesianFlagClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LoginHomeActivity.applyLanguage(activity, "in");
		activity.languagePopup.dismiss();
	}
}
