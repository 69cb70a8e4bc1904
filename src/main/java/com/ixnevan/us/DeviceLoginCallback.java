package com.ixnevan.us;

import android.content.Intent;

import com.ixnevan.customviews.v2.ListGameView;
import com.ixnevan.network.LoginManager;
import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.object.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The reply to a device login, a login or a registration: the user in, or the server's message. */
final class DeviceLoginCallback implements ResponseListener {

	final LoginHomeActivity activity;
	/** The password sent with a login by name, kept once it succeeds; null for a device login. */
	String password;

	DeviceLoginCallback(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void processServerResponse(ServerResponse response) throws JSONException {
		// Type 100 means success. Any other type shows the first "ok" entry as text.
		if (response.type != 100) {
			activity.showMessage(response.getJSONArray("ok").getString(0));
			return;
		}
		// The user is the first object of "ok". A missing field throws here, ServerApi only logs
		// it, and the lobby never opens.
		JSONObject user = response.getJSONArray("ok").getJSONObject(0);
		UserProfile profile = new UserProfile();
		profile.name = user.getString("name");
		profile.cash = user.getLong("cash");
		profile.avatarUri = user.getString("avatar");
		// saveUser stores the mark id held in memory, so it is set first.
		activity.app.setUserMarkId(user.getString("markId"));
		activity.app.saveUser(profile);
		activity.app.setLoginToken(user.getString("token"));
		// Only a login by name sets the password.
		if (password != null) {
			activity.app.setSavedPassword(password);
		}
		// The user is marked logged in and the games start loading before the lobby opens.
		LoginManager.getInstance().setLoggedIn(true);
		ListGameView.loadGames(activity.app);
		// This code runs on the request thread, so starting the lobby and finishing go through the
		// activity's handler.
		activity.handler.post(() -> {
			activity.startActivity(new Intent(activity, LobbyActivity_v2.class));
			activity.finish();
		});
	}

	@Override
	public final void onArrayResponse(JSONArray array) {
	}
}
