package com.ixnevan.network.message;

import org.json.JSONException;
import org.json.JSONObject;

/** A reply to a command: its type, the command it answers and its "ok" array. */
public class ServerResponse extends JSONObject {

	public final int type;
	public final String command;

	/**
	 * Throws unless both "type" (a number) and "command" are present, so every instance has both.
	 */
	public ServerResponse(String json) throws JSONException {
		super(json);
		type = getInt("type");
		command = getString("command");
	}
}
