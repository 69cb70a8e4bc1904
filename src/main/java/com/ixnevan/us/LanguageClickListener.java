/*
 * Opens the language popup as a drop-down under the tapped view.
 */
package com.ixnevan.us;

import android.view.View;

final class LanguageClickListener implements View.OnClickListener {

	final LoginHomeActivity activity;

	LanguageClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Saved as the activity's popup first, so that cleanUp or dismissLoading(true) also
		// dismisses it.
		activity.popup = activity.languagePopup;
		activity.languagePopup.showAsDropDown(v);
	}
}
