/*
 * Builds a category from JSON. "name" and "tags" are required, so a missing key throws
 * JSONException, while each tag object is read leniently by LeaderBoardTag. The tags keep the
 * array's order.
 */
package com.ixnevan.object;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A leaderboard category and its tags, each tag one ranking. */
public final class LeaderBoardCategory {

	final String name;
	final ArrayList<LeaderBoardTag> tags = new ArrayList<>();

	public LeaderBoardCategory(JSONObject json) throws JSONException {
		name = json.getString("name");
		JSONArray array = json.getJSONArray("tags");
		for (int i = 0; i < array.length(); i++) {
			tags.add(new LeaderBoardTag(array.getJSONObject(i)));
		}
	}

	public final String getName() {
		return name;
	}

	/**
	 * Returns the list itself, so a caller's changes show in this category.
	 */
	public final ArrayList<LeaderBoardTag> getTags() {
		return tags;
	}
}
