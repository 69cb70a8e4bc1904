/*
 * Receives a tag's content and passes it to onTagContentLoaded on the leaderboard's handler. A
 * JSONException from that call is logged and shown as an error.
 */
package com.ixnevan.us;

import com.ixnevan.network.ApiCallback;
import com.ixnevan.utils.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class TagLoadCallback implements ApiCallback {

	final PokerLeaderboardActivity activity;

	TagLoadCallback(PokerLeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(final JSONObject response) {
		// Posting runs the parsing and view updates on the handler's thread, not on the thread the
		// callback arrived on.
		activity.handler.post(() -> {
			try {
				PokerLeaderboardActivity.onTagContentLoaded(activity, response);
			} catch (JSONException e) {
				ErrorLogger.log("LeaderboardCateActivity_JSMITH", "Error@onComplete:" + e.getMessage(), e);
				activity.showError();
			}
		});
	}
}
