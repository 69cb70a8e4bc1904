/*
 * Opens the phone dialer with the hotline number from the string resources already filled in.
 * ACTION_DIAL only fills in the number, so the user still places the call and no call permission
 * is needed.
 */
package com.ixnevan.us;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rajakartu.developing.R;

final class HotlineClickListener implements View.OnClickListener {

	final NotificationListActivity activity;

	HotlineClickListener(NotificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.getString(R.string.hotline_number))));
	}
}
