/*
 * Titles the screen with the selected game's name and wires three buttons: one for the games
 * popup, one for the notification list and one for the poker leaderboard.
 */
package com.ixnevan.us;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnevan.customviews.v2.ListGameView;
import com.ixnevan.games.GameManager;
import com.ixnevan.object.GameInfo;
import com.rajakartu.developing.R;

/** The screen after login and of each game: the games popup, notifications and leaderboard. */
public class LobbyActivity_v2 extends BaseActivityOutGame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_lobby);
		// A null name means no game is selected, so the app name is used as the title.
		String game = GameManager.getInstance().getSelectedName();
		((TextView) findViewById(R.id.title)).setText(game != null ? game : getString(R.string.app_name));
		// The games of the login source that ListGameView.loadGames asks for.
		final GameInfo loginSource = new GameInfo(LobbyActivity_v2.class, "SONGBAI",
				getString(R.string.app_name), R.drawable.icon_poker, null);
		// A new popup is built on each tap and shown for this lobby with the fixed login source
		// above.
		findViewById(R.id.btn_games).setOnClickListener(
				v -> new ListGameView(this, null).show(this, loginSource));
		findViewById(R.id.btn_notifications).setOnClickListener(
				v -> startActivity(new Intent(this, NotificationListActivity.class)));
		findViewById(R.id.btn_leaderboard).setOnClickListener(
				v -> startActivity(new Intent(this, PokerLeaderboardActivity.class)));
	}
}
