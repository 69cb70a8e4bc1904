/*
 * A tap on a leaderboard tag puts the screen into its loading state, then requests that tag's
 * content by id.
 */
package com.ixnevan.us;

import android.view.View;

import com.ixnevan.object.LeaderBoardTag;

final class TagClickListener implements View.OnClickListener {

	final PokerLeaderboardActivity activity;
	final LeaderBoardTag tag;

	TagClickListener(PokerLeaderboardActivity activity, LeaderBoardTag tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public final void onClick(View v) {
		// The loading state is set before the request is made.
		PokerLeaderboardActivity.showLoadingState(activity);
		PokerLeaderboardActivity.requestTag(activity, tag.getId());
	}
}
