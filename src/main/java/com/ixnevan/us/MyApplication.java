/*
 * Holds process-wide login state: the session id, current user profile, login token, saved
 * password and mark id. Parts of it are mirrored in the default shared preferences so getters can
 * reload them when the in-memory copy is empty. saveSession and saveUser also set LoginManager's
 * session-active flag, so that flag follows what is stored. onCreate clears the session and user
 * at each process start, loads two typefaces, initializes ImageStore and, when distributor
 * tracking is on, sets the version and partner ids. The static typefaces and bitmap cache are
 * shared by the whole app.
 */
package com.ixnevan.us;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.ixnevan.network.LoginManager;
import com.ixnevan.object.UserProfile;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.ErrorLogger;
import com.ixnevan.utils.images.ImageStore;
import com.rajakartu.developing.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MyApplication extends Application {
	/**
	 * An empty string means not loaded yet; getSession then reads the preference.
	 */
	private String sessionId = "";
	private String securityKey = "";
	private String savedPassword = "";
	private String loginToken = "";
	private UserProfile currentUser = null;
	/**
	 * Assigned in onCreate; several methods also assign it when still null before using it.
	 */
	SharedPreferences prefs;
	public String hostName;
	public String vipHostName;
	public static final List<String> facebookPermissions = Arrays
			.asList("public_profile", "email", "user_birthday", "user_friends");
	public static Typeface boldTypeface = null;
	public static Typeface regularTypeface = null;

	/**
	 * A static map, so cached bitmaps last as long as the process.
	 */
	public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/**
	 * Does nothing when there is no current user; otherwise it updates both the profile and the
	 * stored cash.
	 */
	public final void setUserCash(long cash) {
		if (currentUser != null) {
			currentUser.cash = cash;
			if (prefs == null) {
				prefs = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(getString(R.string.pref_user_cash), currentUser.cash);

			editor.commit();
		}
	}

	/**
	 * A null profile removes the four user keys and marks the session inactive. A profile writes
	 * its fields plus the current userMarkId, so setUserMarkId must be called first for a new id
	 * to be stored.
	 */
	public final void saveUser(UserProfile profile) {
		if (prefs == null) {
			prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
		}
		SharedPreferences.Editor editor = prefs.edit();
		if (profile != null) {
			editor.putString(getString(R.string.pref_user_name), profile.name);
			editor.putLong(getString(R.string.pref_user_cash), profile.cash);
			editor.putString(getString(R.string.pref_user_avatar_uri),
					profile.avatarUri);
			editor.putString(getString(R.string.pref_user_markid), userMarkId);
		} else {
			editor.remove(getString(R.string.pref_user_name));
			editor.remove(getString(R.string.pref_user_cash));
			editor.remove(getString(R.string.pref_user_avatar_uri));
			editor.remove(getString(R.string.pref_user_markid));
		}

		editor.commit();
		LoginManager.getInstance().setSessionActive(
				profile != null);
		// Setting currentUser to null makes the next getCurrentUser rebuild it from preferences.
		currentUser = profile;
	}

	public final String getLoginToken() {
		return loginToken;
	}

	public final void setLoginToken(String token) {
		loginToken = token;
	}

	/**
	 * Uses its own "PREF_HOST" and "PREF_PORT" keys, separate from the VIP keys used by
	 * saveVipHost.
	 */
	public final void saveHost(String host, int port) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("PREF_HOST", host);
		editor.putInt("PREF_PORT", port);
		editor.commit();

		ErrorLogger.log("setNewHost: " + host + " " + port);
	}

	private String userMarkId = "";
	private boolean needsSetup = false;

	public final void setNeedsSetup(boolean needsSetup) {
		this.needsSetup = needsSetup;
	}

	public final String getUserMarkId() {
		return userMarkId;
	}

	public final void setUserMarkId(String markId) {
		this.userMarkId = markId;
	}

	public final void saveVipHost(String host, int port) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("PREF_HOST_VIP", host);
		editor.putInt("PREF_PORT_VIP", port);
		editor.commit();
	}

	/**
	 * Never returns null: when no profile is held, one is built from preferences with defaults "",
	 * 0 and "", and userMarkId is loaded too. Right after saveUser(null), the result has empty
	 * fields because those keys were removed.
	 */
	public final UserProfile getCurrentUser() {
		if (prefs == null) {
			prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
		}
		if (currentUser == null) {
			currentUser = new UserProfile();
			currentUser.name = prefs.getString(
					getString(R.string.pref_user_name), "");
			currentUser.cash = prefs.getLong(
					getString(R.string.pref_user_cash), 0);
			currentUser.avatarUri = prefs.getString(
					getString(R.string.pref_user_avatar_uri), "");
			userMarkId = prefs.getString(getString(R.string.pref_user_markid),
					"");
		}
		return currentUser;
	}

	public final void setSavedPassword(String password) {
		savedPassword = password;
	}

	public final String getSavedPassword() {
		// An empty value in memory triggers a preference read, so while nothing is stored every
		// call reads again and returns "".
		if (savedPassword.length() == 0) {
			savedPassword = prefs.getString(
					getString(R.string.pref_saved_password_key), "");
		}
		return savedPassword;
	}

	/**
	 * session must not be null. An empty string removes the stored key and marks the session
	 * inactive; any other value is stored and marks it active.
	 */
	public final void saveSession(String session) {
		if (prefs == null) {
			prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
		}
		SharedPreferences.Editor editor = prefs.edit();
		LoginManager.getInstance().setSessionActive(session.length() > 0);
		if (session.length() > 0) {
			editor.putString(getString(R.string.pref_session), session);
		} else {
			editor.remove(getString(R.string.pref_session));
		}
		editor.commit();
		sessionId = session;
	}

	public final String getSession() {
		if (sessionId.length() == 0) {
			if (prefs == null) {
				prefs = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
			}
			if (sessionId.length() == 0) {
				// "-1" marks a missing key; a stored "-1" is also turned into "".
				sessionId = prefs.getString(getString(R.string.pref_session),
						"-1");
				if (sessionId.equals("-1")) {
					sessionId = "";
				}
			}
		}
		return sessionId;
	}

	@Override
	public void onCreate() {
		ErrorLogger.log("MyApplication", "APPLICATION ONCREATE");
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// onTerminate never runs on a device, so each start clears the last run's session and user.
		saveSession("");
		saveUser(null);
		ImageStore.getInstance().init(getApplicationContext());
		boldTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");
		regularTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/roboto.ttf");
		// Both flags must be set; otherwise versionCode and partnerId are left as they are.
		if (AppConfig.distributorEnabled && AppConfig.distributorTracking) {
			BaseActivity.versionCode = DbtorReceiver
					.getVersionCode(getApplicationContext());
			LoadingActivity.partnerId = DbtorReceiver
					.getPartnerId(getApplicationContext());
		}
	}

	@Override
	public void onTerminate() {
		// Removes the same keys that saveSession("") and saveUser(null) clear.
		if (prefs == null) {
			prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(getString(R.string.pref_session));
		editor.remove(getString(R.string.pref_user_name));
		editor.remove(getString(R.string.pref_user_cash));
		editor.remove(getString(R.string.pref_user_avatar_uri));
		editor.remove(getString(R.string.pref_user_markid));

		editor.commit();
		ErrorLogger.log("MyApplication", "APPLICATION ONTERMINATE");
	}
}
