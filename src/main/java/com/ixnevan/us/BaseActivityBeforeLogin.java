package com.ixnevan.us;

import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;

import com.ixnevan.utils.LanguageConfig;
import com.rajakartu.developing.R;

import java.util.Locale;

/** The base of the screens shown before login: language and the loading dialog. */
public class BaseActivityBeforeLogin extends BaseActivity {

	/** The popup shown over this screen, if any; cleanUp dismisses it. */
	PopupWindow popup;

	/** Sets the resources' locale to the saved language. */
	protected final void applyLocale() {
		// The saved language wins; LanguageConfig.currentLanguage is used only when none is saved.
		String lang = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(getString(R.string.pref_lang), LanguageConfig.currentLanguage);
		Configuration config = getResources().getConfiguration();
		config.setLocale(new Locale(lang));
		// Only resources read from now on use the new locale; views already built keep their text
		// until it is set again.
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	/** Shows the loading dialog with a text; may be called off the main thread. */
	final void showLoading(final String text) {
		// Both steps go through runOnUiThread in this order, so the dialog shows with the text
		// already set.
		runOnUiThread(() -> progressDialog().setMessage(text));
		showLoading(true);
	}

	/** Hides the loading dialog and, with all, the popup too. */
	final void dismissLoading(boolean all) {
		showLoading(false);
		// The popup stays unless all is true; here only cleanUp passes true.
		if (all && popup != null) {
			popup.dismiss();
		}
	}

	/** Run before the screen finishes: nothing may stay shown over it. */
	final void cleanUp() {
		dismissLoading(true);
	}
}
