package com.ixnevan.customviews.v2;

import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/** Hands the game list to the popup; any other reply is shown as a message. */
final class GameListResponseListener implements ResponseListener {

	final ListGameView gameView;

	GameListResponseListener(ListGameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public final void processServerResponse(ServerResponse response) throws JSONException {
		// Type 101 carries the game list. For any other type, the first "ok" entry is shown as
		// text.
		if (response.type == 101) {
			gameView.onResponse(response);
		} else {
			// This throws if "ok" is missing or empty, and ServerApi only logs that.
			gameView.showMessage(response.getJSONArray("ok").getString(0));
		}
	}

	/**
	 * Array replies are ignored.
	 */
	@Override
	public final void onArrayResponse(JSONArray array) {
	}
}
