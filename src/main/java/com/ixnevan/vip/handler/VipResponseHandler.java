/*
 * Holds the activity that sent a game's request and that game. A normal reply hides the loading
 * and shows the game's name followed by the first string of the ok array. An array reply only
 * hides the loading.
 */
package com.ixnevan.vip.handler;

import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.object.GameInfo;
import com.ixnevan.us.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

/** The VIP host's reply to a game's request: the loading dialog goes and the reply shows. */
public final class VipResponseHandler implements ResponseListener {

	final BaseActivity activity;
	final GameInfo game;

	public VipResponseHandler(BaseActivity activity, GameInfo game) {
		this.activity = activity;
		this.game = game;
	}

	@Override
	public final void processServerResponse(ServerResponse response) throws JSONException {
		activity.showLoading(false);
		// If ok is missing, the JSONException leaves after showLoading(false) has already run, so
		// the dialog is still hidden.
		activity.showMessage(game.getName() + ": " + response.getJSONArray("ok").getString(0));
	}

	@Override
	public final void onArrayResponse(JSONArray array) {
		activity.showLoading(false);
	}
}
