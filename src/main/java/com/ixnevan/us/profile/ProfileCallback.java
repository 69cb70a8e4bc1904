/*
 * Handles a server reply only when its type is 101 and its command matches GAME_LIST; any other
 * reply is ignored.
 */
package com.ixnevan.us.profile;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixnevan.customviews.v2.ListGameView;
import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.network.request.RequestCodes;
import com.ixnevan.utils.AppInstallChecker;

import org.json.JSONArray;
import org.json.JSONException;

/** The game list asked for after login: cached, then given to the game manager. */
public final class ProfileCallback implements ResponseListener {

	final Context context;

	public ProfileCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void processServerResponse(ServerResponse response) throws JSONException {
		// A matching reply without ok or its first element throws JSONException to the caller, so
		// nothing is cached.
		if (response.type == 101 && AppInstallChecker.matches(response.command, RequestCodes.GAME_LIST)) {
			// commit writes the list synchronously as JSON text, so the loadGames call below can
			// read it back from the preferences at once.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ListGameView.gameListKey,
					response.getJSONArray("ok").getJSONArray(0).toString()).commit();
			ListGameView.loadGames(context);
		}
	}

	@Override
	public final void onArrayResponse(JSONArray array) {
	}
}
