/*
 * Checks the application object: what onCreate loads and clears, how the stored user, session and
 * cash preferences are written and removed, and how ViewHelper fits fixed layout sizes to the
 * screen.
 */
package com.ixnevan.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevan.network.LoginManager;
import com.ixnevan.object.UserProfile;
import com.ixnevan.utils.ViewHelper;
import com.ixnevan.utils.images.ImageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	@Test
	public void startUpLoadsFontsImagesAndTracking() {
		MyApplication app = Stage.app();
		// The receiver runs before onCreate, and its referrer extra is expected to end up in
		// LoadingActivity.partnerId.
		new DbtorReceiver().onReceive(app, new Intent().putExtra("referrer", "partner7"));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// These keys are stored before onCreate so the next assertion shows that onCreate removes
		// a leftover session and user name.
		prefs.edit().putString("pref_session", "s0").putString("pref_user_name", "ann").commit();
		app.onCreate();
		assertFalse(prefs.contains("pref_session") || prefs.contains("pref_user_name"));
		assertNotNull(MyApplication.boldTypeface);
		assertNotNull(MyApplication.regularTypeface);
		assertNotNull(ImageStore.getInstance().getBackgroundBitmap());
		// versionCode is a String, so "1" is compared as text.
		assertEquals("1", BaseActivity.versionCode);
		assertEquals("partner7", LoadingActivity.partnerId);
	}

	@Test
	public void storedUserSessionAndCashRules() {
		MyApplication app = Stage.app();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Cash set while no user is saved is not expected to be written to preferences.
		app.setUserCash(5);
		assertFalse(prefs.contains("pref_user_cash"));
		UserProfile user = new UserProfile();
		user.name = "ann";
		user.avatarUri = "a.png";
		// The mark id is set before saveUser and is expected to be stored with the user.
		app.setUserMarkId("m1");
		app.saveUser(user);
		assertTrue(LoginManager.getInstance().isSessionActive());
		app.setUserCash(9);
		// The four values are joined so one assertion checks them all, e.g. "ann a.png m1 9"; cash
		// is read back as a long.
		assertEquals("ann a.png m1 9", prefs.getString("pref_user_name", "") + " " + prefs.getString("pref_user_avatar_uri", "")
				+ " " + prefs.getString("pref_user_markid", "") + " " + prefs.getLong("pref_user_cash", 0));
		// Saving a null user ends the session and removes the stored name and mark id.
		app.saveUser(null);
		assertFalse(LoginManager.getInstance().isSessionActive());
		assertFalse(prefs.contains("pref_user_name") || prefs.contains("pref_user_markid"));
		// Writing straight to preferences shows that the getters read back whatever is stored
		// there.
		prefs.edit().putString("pref_user_name", "bob").putString("pref_saved_password", "pw").commit();
		assertEquals("bob", app.getCurrentUser().name);
		assertEquals("pw", app.getSavedPassword());
		// With no session stored, getSession gives an empty string, not null.
		assertEquals("", app.getSession());
		app.saveSession("s1");
		assertTrue(LoginManager.getInstance().isSessionActive());
		assertEquals("s1", prefs.getString("pref_session", ""));
		// An empty session logs out: the session turns inactive and the key is removed.
		app.saveSession("");
		assertFalse(LoginManager.getInstance().isSessionActive() || prefs.contains("pref_session"));
		assertEquals("", app.getSession());
		app.saveSession("s2");
		// onTerminate is expected to clear the session and user name, as onCreate does.
		app.onTerminate();
		assertFalse(prefs.contains("pref_session") || prefs.contains("pref_user_name"));
	}

	@Test
	public void viewHelperFitsFixedSizesToTheScreen() {
		MyApplication app = Stage.app();
		View view = new View(app);
		view.setLayoutParams(new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.MATCH_PARENT));
		// A fixed width of 480 is expected to become exactly the screen width, while the
		// MATCH_PARENT height is left as it is.
		ViewHelper.scale(view);
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
		// A view with no layout params is passed only to show that adjustSize does not throw.
		ViewHelper.adjustSize(new View(app));
		// dpToPx rounds dp times density, e.g. 10 dp at density 1.5 gives 15.
		assertEquals(Math.round(10 * app.getResources().getDisplayMetrics().density), ViewHelper.dpToPx(app, 10));
	}
}
