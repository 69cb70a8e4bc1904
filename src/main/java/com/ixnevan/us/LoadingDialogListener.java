package com.ixnevan.us;

import android.widget.PopupWindow;

final class LoadingDialogListener implements PopupWindow.OnDismissListener {

	final LoginHomeActivity activity;

	LoadingDialogListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.updateLanguageFlag();
	}
}
