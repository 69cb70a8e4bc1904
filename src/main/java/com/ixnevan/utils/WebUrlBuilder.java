package com.ixnevan.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.rajakartu.developing.R;

public final class WebUrlBuilder {

	/** Appends the saved language to a url that already has a query part. */
	public static String build(Context context, String url) {
		// The saved language is appended as it is, without encoding.
		return url + "&lang=" + PreferenceManager.getDefaultSharedPreferences(context)
				.getString(context.getString(R.string.pref_lang), LanguageConfig.currentLanguage);
	}
}
