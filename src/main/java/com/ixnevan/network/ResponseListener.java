package com.ixnevan.network;

import com.ixnevan.network.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/** Takes the game server's replies to commands, on the request's thread. */
public interface ResponseListener {

	/**
	 * A JSONException thrown here is logged by ServerApi and goes no further.
	 */
	void processServerResponse(ServerResponse response) throws JSONException;

	/**
	 * Gets the replies whose text starts with "[".
	 */
	void onArrayResponse(JSONArray array);
}
