/*
 * Exercises LoadingActivity and LoginHomeActivity against a fresh GameServer. The tests cover
 * connecting or failing at start, the home buttons and images, switching language, network events,
 * sound loading, device login, the shared login and register form, and closing on back. open()
 * connects first, so each home screen starts with an active session. Stage.next asserts which
 * activity was started and then builds it.
 */
package com.ixnevan.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnevan.customviews.v2.ListGameView;
import com.ixnevan.network.LoginManager;
import com.ixnevan.utils.images.ImageStore;
import com.ixnevan.utils.sound.SoundManager;
import com.rajakartu.developing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {

	static LoginHomeActivity open() throws Exception {
		Stage.connect();
		return Robolectric.setupActivity(LoginHomeActivity.class);
	}

	/**
	 * Gives the resource id the language button's drawable was created from, which shows which
	 * flag is displayed.
	 */
	static int flag(LoginHomeActivity home) {
		return shadowOf(home.languageButton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherConnectsOrSaysItCannot() throws Exception {
		MyApplication app = Stage.serve();
		Robolectric.setupActivity(LoadingActivity.class);
		// LoadingActivity starts the next screen only once connected, so the test waits for that
		// start.
		Stage.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Stage.next(LoginHomeActivity.class);
		assertFalse(app.getSession().isEmpty());
		// With the server stopped, a second LoadingActivity must show the connect-failed text both
		// on screen and as a toast, and must start no other screen.
		Stage.server.stop();
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		String failed = app.getString(R.string.general_connect_failed);
		Stage.await(() -> loading.messageView.getText().equals(failed));
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void homeShowsItsButtonsOrHandsOffWithoutSession() throws Exception {
		LoginHomeActivity home = open();
		// Stage.texts lists the visible text views in order, each followed by " | ".
		assertEquals("LOGIN | REGISTER | TRY | ", Stage.texts(home.findViewById(R.id.content_view)));
		ImageView splash = (ImageView) home.findViewById(R.id.splash_img);
		// assertSame requires the splash and background to use the very bitmaps held by
		// ImageStore.
		assertSame(ImageStore.getInstance().getSplashBitmap(), ((BitmapDrawable) splash.getDrawable()).getBitmap());
		assertSame(ImageStore.getInstance().getBackgroundBitmap(),
				((BitmapDrawable) home.findViewById(R.id.activity_root).getBackground()).getBitmap());
		// With the session marked inactive, a new home screen is expected to start LoadingActivity
		// with the reconnect extra and finish itself.
		LoginManager.getInstance().setSessionActive(false);
		home = Robolectric.setupActivity(LoginHomeActivity.class);
		assertTrue(Stage.next(LoadingActivity.class).getIntent()
				.getBooleanExtra("com.ixnevan.loadingActiviy.reconnect", false));
		assertTrue(home.isFinishing());
	}

	@Test
	public void languageSwitchesBothWays() throws Exception {
		LoginHomeActivity home = open();
		assertEquals(R.drawable.src_lang_eng_png, flag(home));
		home.languageButton.performClick();
		assertTrue(home.languagePopup.isShowing());
		home.indonesianFlagButton.performClick();
		// The button texts change asynchronously, so the test waits. The code "in" is then
		// expected in pref_lang.
		Stage.await(() -> home.loginButton.getText().equals("MASUK"));
		assertEquals("DAFTAR", home.registerButton.getText());
		assertEquals("COBA", home.tryOutButton.getText());
		assertEquals("in", home.prefs.getString("pref_lang", ""));
		assertFalse(home.languagePopup.isShowing());
		assertEquals(R.drawable.src_lang_indo_img, flag(home));
		home.languageButton.performClick();
		home.englishFlagButton.performClick();
		Stage.await(() -> home.loginButton.getText().equals("LOGIN"));
		assertEquals(R.drawable.src_lang_eng_png, flag(home));
		// A language code with no flag of its own is expected to fall back to the English flag.
		home.prefs.edit().putString("pref_lang", "fr").commit();
		home.updateLanguageFlag();
		assertEquals(R.drawable.src_lang_eng_png, flag(home));
	}

	@Test
	public void connectionEventsShowAndHideLoading() throws Exception {
		LoginHomeActivity home = open();
		// An event with another name, or code 9, must not create the loading dialog. settle lets
		// any posted work run before that is checked.
		home.onNetworkNotification("OTHER", 1, "");
		home.onNetworkNotification("NETWORK_NOTIFICATION", 9, "");
		Stage.settle();
		assertNull(home.progressDialog);
		// Code 1 is expected to show the connecting dialog, code 3 to hide it, code 0 to hide it
		// with a new session, and code 2 to toast the connect-failed text.
		home.onNetworkNotification("NETWORK_NOTIFICATION", 1, "");
		Stage.await(() -> home.progressDialog != null && home.progressDialog.isShowing());
		assertEquals(home.getString(R.string.general_connecting), shadowOf(home.progressDialog).getMessage());
		home.onNetworkNotification("NETWORK_NOTIFICATION", 3, "");
		Stage.await(() -> !home.progressDialog.isShowing());
		// The session is kept so the test can see that code 0 replaces it.
		String session = home.app.getSession();
		home.onNetworkNotification("NETWORK_NOTIFICATION", 0, "");
		Stage.await(() -> !home.app.getSession().equals(session) && !home.progressDialog.isShowing());
		home.onNetworkNotification("NETWORK_NOTIFICATION", 2, "");
		Stage.await(() -> home.getString(R.string.general_connect_failed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void startupLoadsTheSounds() throws Exception {
		// The shared SoundManager's sounds are cleared first, so the count of 17 reflects this
		// start only.
		SoundManager.getInstance(Stage.app()).sounds.clear();
		open();
		Stage.await(() -> SoundManager.getInstance(Stage.app()).sounds.size() == 17);
	}

	@Test
	public void tryOutLogsTheDeviceIn() throws Exception {
		LoginHomeActivity home = open();
		// A Google account, the phone-state permission and a device id are set up so the try-out
		// login can read them. The account name is expected as the user name.
		shadowOf(AccountManager.get(home)).addAccount(new Account("ann@example.com", "com.google"));
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("3579");
		home.tryOutButton.performClick();
		Stage.await(() -> home.isFinishing());
		Stage.next(LobbyActivity_v2.class);
		assertEquals("ann@example.com", home.app.getCurrentUser().name);
		assertEquals(home.app.getUserMarkId(), home.prefs.getString("pref_user_markid", ""));
		// GameServer gives each login a mark id of "M" plus the user's number, so it is never
		// empty.
		assertFalse(home.app.getUserMarkId().isEmpty());
		assertTrue(LoginManager.getInstance().isLoggedIn());
		// The game list is expected to be stored under ListGameView.gameListKey after login, in
		// the background.
		Stage.await(() -> home.prefs.contains(ListGameView.gameListKey));
	}

	/**
	 * Fills the latest dialog (first child is the name, second the password) and presses its
	 * positive button.
	 */
	static void submit(String name, String password) {
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) shadowOf(form).getView();
		((EditText) fields.getChildAt(0)).setText(name);
		((EditText) fields.getChildAt(1)).setText(password);
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Waits for the server's message as a toast and checks that the screen stays open.
	 */
	static void fails(LoginHomeActivity home, String message) {
		Stage.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(home.isFinishing());
	}

	@Test
	public void loginAndRegisterShareTheForm() throws Exception {
		LoginHomeActivity home = open();
		home.registerButton.performClick();
		// An empty name gets GameServer's "Name and password are required".
		submit("", "pw");
		fails(home, "Name and password are required");
		home.registerButton.performClick();
		submit("carl", "pw");
		Stage.await(() -> home.isFinishing());
		Stage.next(LobbyActivity_v2.class);
		// The same server still holds carl, so registering again gives "Name is taken".
		LoginHomeActivity again = Robolectric.setupActivity(LoginHomeActivity.class);
		again.registerButton.performClick();
		submit("carl", "pw");
		fails(again, "Name is taken");
		again.loginButton.performClick();
		submit("carl", "bad");
		fails(again, "Wrong password");
		again.loginButton.performClick();
		// The form is expected to come prefilled with the password saved at registration.
		EditText password = (EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1);
		assertEquals("pw", password.getText().toString());
		submit("carl", "pw");
		Stage.await(() -> again.isFinishing());
		assertEquals("pw", again.app.getSavedPassword());
		assertEquals("carl", again.app.getCurrentUser().name);
	}

	@Test
	public void backCleansUpBeforeClosing() throws Exception {
		LoginHomeActivity home = open();
		home.languageButton.performClick();
		// Both the language popup and a loading dialog are open, so back must dismiss both before
		// finishing.
		home.showLoading(true);
		Stage.settle();
		home.onBackPressed();
		assertFalse(home.languagePopup.isShowing());
		assertFalse(home.progressDialog.isShowing());
		assertTrue(home.isFinishing());
	}
}
