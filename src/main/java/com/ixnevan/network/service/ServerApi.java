package com.ixnevan.network.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnevan.network.ApiCallback;
import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.us.BaseActivity;
import com.ixnevan.us.LoadingActivity;
import com.ixnevan.us.MyApplication;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server's client. Every request runs on a thread of its own and its reply reaches the
 * listener on that thread. The server is the one MyApplication.saveHost points at.
 */
public final class ServerApi {

	/**
	 * Set by reconnect and used by sendCommand, get and url, so reconnect must run before any of
	 * them.
	 */
	static MyApplication app;

	/** The out-game screen that is showing: it takes the replies to requestNotifications. */
	public static ResponseListener outGameListener;

	/** Opens a new session: CONNECTING now, then CONNECTED once it is saved, or CONNECT_FAILED. */
	public static void reconnect(Context context) {
		app = (MyApplication) context.getApplicationContext();
		// Posted on the calling thread, before the request thread starts.
		post(NotificationCenter.CONNECTING);
		new Thread(() -> {
			try {
				// Both fields are read when the thread runs, so they must be set before reconnect
				// is called.
				JSONObject body = new JSONObject().put("partner", LoadingActivity.partnerId)
						.put("version", BaseActivity.versionCode);
				// The session is saved before CONNECTED is posted, so observers of CONNECTED can
				// send commands at once. A reply without "session" ends in CONNECT_FAILED.
				app.saveSession(new JSONObject(http(url("") + "/connect", body.toString()))
						.getString("session"));
				post(NotificationCenter.CONNECTED);
			} catch (IOException | JSONException e) {
				ErrorLogger.log("ServerApi", "reconnect", e);
				post(NotificationCenter.CONNECT_FAILED);
			}
		}).start();
	}

	public static void deviceLogin(ResponseListener listener, String account, String deviceId,
			String version) {
		sendCommand("", listener, Commands.DEVICE_LOGIN, account, deviceId, version);
	}

	/** Sends LOGIN or REGISTER with a name and a password. */
	public static void login(ResponseListener listener, String command, String name, String password) {
		sendCommand("", listener, command, name, password);
	}

	public static void setLanguage(ResponseListener listener, String lang) {
		sendCommand("", listener, Commands.SET_LANGUAGE, lang);
	}

	public static void requestNotifications(int offset, int count, String session, String name)
			throws JSONException {
		// outGameListener is read now, so the reply goes to the screen that was showing when the
		// request was made.
		sendCommand("", outGameListener, Commands.NOTIFICATION_LIST, offset, count, session, name);
	}

	public static void loadLeaderboardCategories(String path, String lang, String game,
			ApiCallback callback) throws JSONException {
		get(path + "?lang=" + URLEncoder.encode(lang, StandardCharsets.UTF_8) + "&game="
				+ URLEncoder.encode(game, StandardCharsets.UTF_8), callback);
	}

	public static void loadLeaderboardTag(String tagId, ApiCallback callback) throws JSONException {
		get("/apis/leaderboard/tag?id=" + URLEncoder.encode(tagId, StandardCharsets.UTF_8), callback);
	}

	/**
	 * Sends a command in the session to the host of the preferences PREF_HOST + hostSuffix and
	 * PREF_PORT + hostSuffix. An array reply goes to onArrayResponse, any other to
	 * processServerResponse; a failed request posts DISCONNECTED.
	 */
	public static void sendCommand(final String hostSuffix, final ResponseListener listener,
			final String command, final Object... args) {
		// Each command gets a thread of its own, so replies to several commands may arrive in any
		// order.
		new Thread(() -> {
			String reply;
			try {
				// args keep their order in a JSON array; setLanguage with "en" sends
				// "args":["en"].
				JSONObject body = new JSONObject().put("command", command)
						.put("session", app.getSession()).put("args", new JSONArray(args));
				reply = http(url(hostSuffix) + "/command", body.toString());
			} catch (IOException | JSONException e) {
				ErrorLogger.log("ServerApi", "command " + command, e);
				// A failed request or a body that cannot be built counts as a lost connection, and
				// the listener hears nothing.
				post(NotificationCenter.DISCONNECTED);
				return;
			}
			try {
				// Only the first character decides which method gets the reply.
				if (reply.startsWith("[")) {
					listener.onArrayResponse(new JSONArray(reply));
				} else {
					listener.processServerResponse(new ServerResponse(reply));
				}
			} catch (JSONException e) {
				ErrorLogger.log("ServerApi", "reply to " + command, e);
			}
		}).start();
	}

	static void get(final String path, final ApiCallback callback) {
		new Thread(() -> {
			// reply stays null when the request or the parse fails, so the callback always runs
			// exactly once.
			JSONObject reply = null;
			try {
				reply = new JSONObject(http(url("") + path, null));
			} catch (IOException | JSONException e) {
				ErrorLogger.log("ServerApi", "get " + path, e);
			}
			callback.onComplete(reply);
		}).start();
	}

	static void post(int event) {
		NotificationCenter.getInstance().post(NotificationCenter.NETWORK, event);
	}

	static String url(String hostSuffix) {
		// Host and port are read on every call, so a changed preference takes effect on the next
		// request.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// getInt throws ClassCastException if the port was saved as a string.
		return "http://" + prefs.getString("PREF_HOST" + hostSuffix, AppConfig.serverHost) + ":"
				+ prefs.getInt("PREF_PORT" + hostSuffix, AppConfig.serverPort);
	}

	/** POSTs the body as JSON, or GETs without one, and gives the reply's text. */
	static String http(String url, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 5 s to connect and 10 s for each read; a timeout comes out as an IOException.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			// Closing the stream ends the body before the status is read.
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Any final status other than 200 counts as a failure.
		if (connection.getResponseCode() != 200) {
			throw new IOException(url + ": HTTP " + connection.getResponseCode());
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
