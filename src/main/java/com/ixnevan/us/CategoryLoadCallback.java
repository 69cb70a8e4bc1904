/*
 * Gets the category reply on the request's thread and moves the handling onto the activity's
 * handler. A JSONException from parsing is logged, and the activity then shows its error instead.
 */
package com.ixnevan.us;

import com.ixnevan.network.ApiCallback;
import com.ixnevan.utils.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class CategoryLoadCallback implements ApiCallback {

	final PokerLeaderboardActivity activity;

	CategoryLoadCallback(PokerLeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(final JSONObject response) {
		activity.handler.post(() -> {
			try {
				// response is null when the call failed, and it is passed on unchanged.
				PokerLeaderboardActivity.onCategoriesLoaded(activity, response);
			} catch (JSONException e) {
				ErrorLogger.log("LeaderboardCateActivity_JSMITH", "Error@onComplete:" + e.getMessage(), e);
				activity.showError();
			}
		});
	}
}
