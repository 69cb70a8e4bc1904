/*
 * Builds a two-field form inside an alert dialog titled with the tapped button's text, with the
 * password field prefilled from the app's saved password. OK sends the typed name and password
 * through ServerApi.login under this listener's command, with a DeviceLoginCallback that also
 * holds the password. Cancel only closes the dialog.
 */
package com.ixnevan.us;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixnevan.network.service.Commands;
import com.ixnevan.network.service.ServerApi;
import com.rajakartu.developing.R;

/** Asks for a name and a password in a small form and sends them as LOGIN, or as REGISTER. */
class LoginClickListener implements View.OnClickListener {

	final LoginHomeActivity activity;
	final String command;

	LoginClickListener(LoginHomeActivity activity) {
		// The one-argument constructor sends LOGIN; RegisterClickListener passes REGISTER instead.
		this(activity, Commands.LOGIN);
	}

	LoginClickListener(LoginHomeActivity activity, String command) {
		this.activity = activity;
		this.command = command;
	}

	@Override
	public final void onClick(View v) {
		final EditText name = new EditText(activity);
		name.setHint(R.string.login_name);
		final EditText password = new EditText(activity);
		password.setHint(R.string.login_password);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setText(activity.app.getSavedPassword());
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(name);
		form.addView(password);
		// The title cast requires the listener to be attached to a Button; any other view throws
		// ClassCastException here.
		new AlertDialog.Builder(activity).setTitle(((Button) v).getText()).setView(form)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					DeviceLoginCallback callback = new DeviceLoginCallback(activity);
					// The password is stored on the callback before sending, so the callback holds
					// the same value that went to the server.
					callback.password = password.getText().toString();
					ServerApi.login(callback, command, name.getText().toString(), callback.password);
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
