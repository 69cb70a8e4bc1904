/*
 * Keeps the list view and the tapped game. On a click it asks the view's hideThen to run a
 * DismissActionListener that wraps this listener and so reaches both.
 */
package com.ixnevan.customviews.v2;

import android.view.View;

import com.ixnevan.object.GameInfo;

/** Hides the popup, then opens the tapped game. */
final class GameClickListener implements View.OnClickListener {

	final ListGameView gameView;
	final GameInfo game;

	GameClickListener(ListGameView gameView, GameInfo game) {
		this.gameView = gameView;
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		gameView.hideThen(new DismissActionListener(this));
	}
}
