/*
 * Shows the pre-login home screen, with login, register and try-out buttons and a flag button that
 * opens a language popup. onCreate builds the views from ImageStore bitmaps, wires the listeners,
 * starts StartupRunnable on a new thread and registers a receiver for the language-change
 * broadcast. onStart sends the user to LoadingActivity when LoginManager reports no active
 * session; otherwise it subscribes to "NETWORK_NOTIFICATION" events, which show or close the
 * loading popup. onDestroy removes both registrations. applyLanguage stores a language code,
 * reapplies the locale, broadcasts the change and reports it to the server, and updateLanguageFlag
 * reads the code back to pick the flag icon.
 */
package com.ixnevan.us;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixnevan.network.LoginManager;
import com.ixnevan.network.service.NotificationCenter;
import com.ixnevan.network.service.NotificationObserver;
import com.ixnevan.network.service.ServerApi;
import com.ixnevan.utils.ErrorLogger;
import com.ixnevan.utils.LanguageConfig;
import com.ixnevan.utils.ViewHelper;
import com.ixnevan.utils.images.ImageStore;
import com.ixnevan.utils.sound.SoundManager;
import com.rajakartu.developing.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginHomeActivity extends BaseActivityBeforeLogin
		implements NotificationObserver {

	/**
	 * Holds the English and Indonesian flag buttons; it is built once in onCreate.
	 */
	com.ixnevan.customviews.v2.LanguagePopup languagePopup;

	/**
	 * Extra key read in onStart into newTask; when the intent has no extras, newTask stays false.
	 */
	public static String newTaskExtra = "com.ixnevan.us.LoginHomeActivity.NEW_TASK";

	Button tryOutButton;
	Button loginButton;
	Button registerButton;
	ImageButton languageButton;

	private boolean newTask = false;

	SharedPreferences prefs;

	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity, the main
	 * thread, so runnables posted to it can touch views.
	 */
	Handler handler = new Handler();

	MyApplication app;

	ImageButton englishFlagButton;
	ImageButton indonesianFlagButton;

	/**
	 * commit writes the code synchronously, so it is already stored before applyLocale runs and
	 * before any receiver handles the broadcast, this screen's own languageReceiver included.
	 */
	static void applyLanguage(LoginHomeActivity activity, String lang) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString(activity.getString(R.string.pref_lang), lang);
		editor.commit();
		activity.applyLocale();
		activity.sendBroadcast(new Intent(
				"com.ixnevan.us.PrefenrecesActivity.ACTION_CHANGE_LANGUAGE"));
		ServerApi.setLanguage(new SetLanguageCallback(activity), lang);
	}

	/**
	 * With no saved code it falls back to LanguageConfig.currentLanguage and writes the result
	 * back there, keeping the global in step with the preference; for example, a saved "in"
	 * selects the Indonesian flag. Codes other than "en" and "in" leave the button image
	 * unchanged.
	 */
	final void updateLanguageFlag() {
		String lang = prefs.getString(
				getString(R.string.pref_lang),
				LanguageConfig.currentLanguage);
		LanguageConfig.currentLanguage = lang;
		if (lang.equals("en")) {
			languageButton.setImageResource(R.drawable.src_lang_eng_png);
		} else if (lang.equals("in")) {
			languageButton.setImageResource(R.drawable.src_lang_indo_img);
		}
	}

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy.
	 */
	protected BroadcastReceiver languageReceiver = new LanguageChangeReceiver(this);

	@Override
	public final void onNetworkNotification(String name, int event, String text) {
		if (name.equals("NETWORK_NOTIFICATION")) {
			ErrorLogger.log(
					"BaseActivityBeforeLogin",
					"receiveNotification "
							+ NotificationCenter.eventName(event));
			// DISCONNECTED and CONNECTED close the loading popup, and CONNECTING shows the connecting
			// text; CONNECT_FAILED is posted to the main-thread handler because notifications may
			// arrive on another thread.
			switch (event) {
			case NotificationCenter.DISCONNECTED:
				// A reconnect is started before the popup closes, so the screen does not wait on a
				// closed connection.
				ServerApi.reconnect(getApplicationContext());
				dismissLoading(false);
				break;
			case NotificationCenter.CONNECTING:
				showLoading(getString(R.string.general_connecting));
				break;
			case NotificationCenter.CONNECT_FAILED:
				handler.post(new NotificationPostRunnable(this));
				break;
			case NotificationCenter.CONNECTED: {
				dismissLoading(false);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Reloads the three button labels from resources so they follow the current locale; the
	 * buttons must already be assigned by onCreate.
	 */
	protected final void changeLanguage() {
		ErrorLogger.log("BaseActivityBeforeLogin", "changeLanguage");
		loginButton.setText(getResources().getString(R.string.login_login_upper));
		registerButton.setText(getResources().getString(R.string.register_register_upper));
		tryOutButton.setText(getResources().getString(R.string.login_try_upper));
	}

	/**
	 * Each raw sound goes into a fixed slot, numbered 0 to 16, in the shared SoundManager;
	 * changing a number changes which sound that slot holds.
	 */
	protected final void loadSoundEffects() {
		SoundManager.getInstance(getApplicationContext()).load(0, R.raw.booted);
		SoundManager.getInstance(getApplicationContext()).load(1, R.raw.call2);
		SoundManager.getInstance(getApplicationContext()).load(2, R.raw.check2);
		SoundManager.getInstance(getApplicationContext()).load(3, R.raw.deal2);
		SoundManager.getInstance(getApplicationContext()).load(4, R.raw.flip_a);
		SoundManager.getInstance(getApplicationContext()).load(5, R.raw.flip_b);
		SoundManager.getInstance(getApplicationContext()).load(6, R.raw.flip_c);
		SoundManager.getInstance(getApplicationContext()).load(7, R.raw.fold4);
		SoundManager.getInstance(getApplicationContext()).load(8, R.raw.gasp);
		SoundManager.getInstance(getApplicationContext()).load(9, R.raw.raise);
		SoundManager.getInstance(getApplicationContext()).load(10, R.raw.shuffle);
		SoundManager.getInstance(getApplicationContext()).load(11, R.raw.turnhurryup2);
		SoundManager.getInstance(getApplicationContext()).load(12, R.raw.turnreminder);
		SoundManager.getInstance(getApplicationContext()).load(13, R.raw.turnstart);
		SoundManager.getInstance(getApplicationContext()).load(14, R.raw.winchips);
		SoundManager.getInstance(getApplicationContext()).load(15, R.raw.youlose);
		SoundManager.getInstance(getApplicationContext()).load(16, R.raw.youwin);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home_login);

		// prefs must be set here, before updateLanguageFlag runs later in this method, because
		// that method reads it.
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		app = (MyApplication) getApplication();

		applyLocale();

		ImageView imgView = findViewById(R.id.splash_img);
		imgView.setImageBitmap(ImageStore.getInstance().getSplashBitmap());
		ViewHelper.scale(imgView);

		BitmapDrawable d = new BitmapDrawable(getResources(),
				ImageStore.getInstance().getBackgroundBitmap());
		findViewById(R.id.activity_root).setBackgroundDrawable(d);

		ViewHelper.scale(findViewById(R.id.content_view));
		ViewHelper.scale(findViewById(R.id.loading_copyright));
		ViewHelper.scale(findViewById(R.id.app_name));
		ViewHelper.scale(findViewById(R.id.vesion));

		languagePopup = new com.ixnevan.customviews.v2.LanguagePopup(
				getApplicationContext());
		languagePopup
				.setupWindow();
		languagePopup
				.setupContent();
		languagePopup.setListener(new LanguagePopupListener(
				this));

		// The flag buttons are created in code instead of the layout; each is added at 28 by 22
		// dp, converted to pixels for the device.
		englishFlagButton = new ImageButton(
				getApplicationContext());
		indonesianFlagButton = new ImageButton(
				getApplicationContext());
		englishFlagButton.setBackgroundResource(R.drawable.src_lang_eng_png);
		indonesianFlagButton
				.setBackgroundResource(R.drawable.src_lang_indo_img);
		englishFlagButton.setOnClickListener(new EnglishFlagClickListener(this));
		indonesianFlagButton
				.setOnClickListener(new IndonesianFlagClickListener(this));
		languagePopup
				.addItem(englishFlagButton,
						ViewHelper.dpToPx(getApplicationContext(), 28),
						ViewHelper.dpToPx(getApplicationContext(), 22));
		languagePopup
				.addItem(indonesianFlagButton,
						ViewHelper.dpToPx(getApplicationContext(), 28),
						ViewHelper.dpToPx(getApplicationContext(), 22));

		loginButton = findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginClickListener(this));

		registerButton = findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		tryOutButton = findViewById(R.id.btn_try_out);
		tryOutButton.setOnClickListener(new TryOutClickListener(this));

		languageButton = findViewById(R.id.btn_select_language);
		// This must come after languageButton is assigned, because it sets that button's image.
		updateLanguageFlag();

		ViewHelper.scale(languageButton);

		languageButton
				.setOnClickListener(new LanguageClickListener(this));

		// Startup work runs on its own thread, off the main thread.
		new Thread(new StartupRunnable(this)).start();

		registerReceiver(languageReceiver, new IntentFilter(
				"com.ixnevan.us.PrefenrecesActivity.ACTION_CHANGE_LANGUAGE"));

		ErrorLogger.log("ON CREATE LOGIN ACTIVITY");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ErrorLogger.log("ON DESTROY LOGIN ACTIVITY");

		unregisterReceiver(languageReceiver);

		NotificationCenter
				.getInstance()
				.removeObserver("NETWORK_NOTIFICATION",
						this);
	}

	@Override
	public void onBackPressed() {
		// cleanUp runs before super.onBackPressed, so it happens before the activity finishes.
		cleanUp();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the flag in case the language was changed on another screen while this one was
		// paused.
		updateLanguageFlag();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Without an active session the screen is replaced by LoadingActivity with the reconnect
		// extra set, and the network observer is not added.
		if (!LoginManager
				.getInstance().isSessionActive()) {
			Intent intent = new Intent(
					getApplicationContext(), LoadingActivity.class);
			intent.putExtra("com.ixnevan.loadingActiviy.reconnect", true);
			startActivity(intent);
			finish();
		} else {
			NotificationCenter
					.getInstance()
					.addObserver("NETWORK_NOTIFICATION",
							this);
			Bundle bundle = getIntent().getExtras();

			if (bundle != null) {
				newTask = bundle.getBoolean(newTaskExtra);
			}
		}
	}

	@Override
	public void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
	}

	/**
	 * Picks the first account's name, but a Google account ("com.google") found anywhere replaces
	 * it and ends the loop. For example, accounts [a (other type), b (com.google)] give "b"; no
	 * accounts leave "". If hashing throws, the raw device id is sent unchanged.
	 */
	protected final void sendDeviceLogin() {
		Account[] accounts = AccountManager.get(this).getAccounts();
		String username = "";
		for (int i = 0; i < accounts.length; i++) {
			if (i == 0) {
				username = accounts[i].name;
			}
			if (accounts[i].type.equals("com.google")) {
				username = accounts[i].name;
				break;
			}
		}

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tManager.getDeviceId();
		try {
			String string2hash = imei;
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Without a device id the current time is hashed instead
			if (string2hash == null || string2hash.length() == 0) {
				string2hash = System.currentTimeMillis() + "";
			}
			md.update(string2hash.getBytes(), 0, string2hash.length());
			// BigInteger drops leading zero digits, so a digest starting with byte 0x0a gives a
			// hex string starting with "a" that can be shorter than 32 characters.
			string2hash = new BigInteger(1, md.digest()).toString(16);
			imei = string2hash;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// The id is sent with the "imei" prefix, together with BaseActivity.versionCode.
		ServerApi.deviceLogin(
				new DeviceLoginCallback(
						this), username, "imei" + imei,
				BaseActivity.versionCode);
	}
}
