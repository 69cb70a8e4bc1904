/*
 * Logs each server reply under its own tag and ignores array replies, so nothing on screen changes
 * in response.
 */
package com.ixnevan.us;

import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.utils.ErrorLogger;

import org.json.JSONArray;

final class SetLanguageCallback implements ResponseListener {

	final LoginHomeActivity activity;

	SetLanguageCallback(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void processServerResponse(ServerResponse response) {
		ErrorLogger.log("SetLanguageCallback", "processServerResponse " + response);
	}

	@Override
	public final void onArrayResponse(JSONArray array) {
	}
}
