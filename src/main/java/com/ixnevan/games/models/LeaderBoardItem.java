/*
 * Reads one leaderboard entry from JSON. optString turns each missing key into an empty string
 * rather than an error, and the score stays text.
 */
package com.ixnevan.games.models;

import org.json.JSONObject;

/** One ranked player. */
public final class LeaderBoardItem {

	public final String name;
	public final String score;
	public final String avatar;

	public LeaderBoardItem(JSONObject json) {
		name = json.optString("name");
		score = json.optString("score");
		avatar = json.optString("avatar");
	}
}
