/*
 * Stores a broadcast's "referrer" extra in the default shared preferences under the partner-id
 * key. It also offers static readers for that id and for the package's version code. getPartnerId
 * returns an empty string until a referrer has arrived.
 */
package com.ixnevan.us;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.rajakartu.developing.R;

/** Keeps the install referrer as the partner id of the distributor the app came from. */
public class DbtorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		// A broadcast without the extra leaves any stored id unchanged.
		if (referrer != null) {
			// commit writes synchronously, so the id is stored before onReceive returns.
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString(context.getString(R.string.pref_partner_id), referrer).commit();
		}
	}

	public static String getPartnerId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(context.getString(R.string.pref_partner_id), "");
	}

	public static String getVersionCode(Context context) {
		try {
			// Adding to "" turns the int versionCode into text: 42 becomes "42".
			return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version is an empty string rather than an
			// exception.
			return "";
		}
	}
}
