package com.ixnevan.us;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.ixnevan.object.GameInfo;

/** Every screen's base: one loading dialog, messages, and opening a game. */
public class BaseActivity extends Activity {

	/** The package's version code, sent when connecting. */
	public static String versionCode = "";

	/**
	 * Created on first use by progressDialog(), on the main thread.
	 */
	ProgressDialog progressDialog;

	/**
	 * Call only on the main thread; showLoading and showLoading(String) make sure of that.
	 */
	final ProgressDialog progressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		return progressDialog;
	}

	/** Shows or hides the loading dialog; may be called off the main thread. */
	public final void showLoading(final boolean show) {
		runOnUiThread(() -> {
			if (show) {
				progressDialog().show();
			} else if (progressDialog != null) {
				progressDialog.dismiss();
			}
		});
	}

	/** Shows a message; may be called off the main thread. */
	public final void showMessage(final String message) {
		// The toast uses the application context, so it does not hold this activity.
		runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show());
	}

	public final void openGame(GameInfo game) {
		// gameClass must be an activity declared in the manifest.
		startActivity(new Intent(this, game.gameClass));
	}

	protected void loadSoundEffects() {
	}
}
