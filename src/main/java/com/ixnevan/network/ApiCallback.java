package com.ixnevan.network;

import org.json.JSONObject;

/** Takes a web-API reply, or null when the call failed, on the request's thread. */
public interface ApiCallback {

	/**
	 * Views may be touched only after moving to the main thread, as CategoryLoadCallback does.
	 */
	void onComplete(JSONObject response);
}
