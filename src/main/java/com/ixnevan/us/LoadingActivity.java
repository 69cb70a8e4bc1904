/*
 * Shows a message screen, registers for network events and asks the server API to reconnect. On
 * the first CONNECTED event it stops listening and, on the UI thread, opens the login home and
 * finishes itself. On CONNECT_FAILED it puts the failure text in the message view and also shows
 * it as a message, staying registered for later events.
 */
package com.ixnevan.us;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnevan.network.service.NotificationCenter;
import com.ixnevan.network.service.NotificationObserver;
import com.ixnevan.network.service.ServerApi;
import com.rajakartu.developing.R;

/** The launcher: connects to the game server, then opens the login home. */
public class LoadingActivity extends BaseActivity implements NotificationObserver {

	/** The distributor the app was installed from, sent when connecting. */
	public static String partnerId = "";

	TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		messageView = findViewById(R.id.message);
		// Registering before reconnect means an event raised during the reconnect call is not
		// missed.
		NotificationCenter.getInstance().addObserver(NotificationCenter.NETWORK, this);
		ServerApi.reconnect(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing again here covers the failure path, where the observer was never removed.
		NotificationCenter.getInstance().removeObserver(NotificationCenter.NETWORK, this);
	}

	@Override
	public final void onNetworkNotification(String name, int event, String text) {
		// UI work below goes through runOnUiThread because events may arrive on another thread.
		if (event == NotificationCenter.CONNECTED) {
			// Removed first so a later CONNECTED event cannot start the login home a second time.
			NotificationCenter.getInstance().removeObserver(NotificationCenter.NETWORK, this);
			runOnUiThread(() -> {
				startActivity(new Intent(this, LoginHomeActivity.class));
				finish();
			});
		} else if (event == NotificationCenter.CONNECT_FAILED) {
			runOnUiThread(() -> messageView.setText(R.string.general_connect_failed));
			showMessage(getString(R.string.general_connect_failed));
		}
	}
}
