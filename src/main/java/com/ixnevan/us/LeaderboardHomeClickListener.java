/*
 * A tap on the attached view finishes the leaderboard screen, returning to the activity below it.
 */
package com.ixnevan.us;

import android.view.View;

final class LeaderboardHomeClickListener implements View.OnClickListener {

	final PokerLeaderboardActivity activity;

	LeaderboardHomeClickListener(PokerLeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
