/*
 * One ranking in a category, read with optString so a missing id or name becomes an empty string;
 * its package-private constructor is used by LeaderBoardCategory.
 */
package com.ixnevan.object;

import org.json.JSONObject;

public final class LeaderBoardTag {

	final String id;
	final String name;

	LeaderBoardTag(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}
}
