/*
 * When the popup this listener is attached to closes, the login home updates its language flag.
 */
package com.ixnevan.us;

import android.widget.PopupWindow;

final class LanguagePopupListener implements PopupWindow.OnDismissListener {

	final LoginHomeActivity activity;

	LanguagePopupListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.updateLanguageFlag();
	}
}
