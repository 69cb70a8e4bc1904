/*
 * Runs on the handler of ListGameView after a game list arrives, turning the stored JSON array
 * into clickable game views. Each valid entry is parsed, registered with GameManager and inflated
 * with its icon and name. The batch is then appended to the pager's adapter, and the page
 * indicator and prev/next buttons are set for the resulting page count. Any exception is logged
 * rather than thrown.
 */
package com.ixnevan.customviews.v2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.games.GameManager;
import com.ixnevan.object.GameInfo;
import com.ixnevan.object.ImageLoader;
import com.ixnevan.utils.ErrorLogger;
import com.ixnevan.utils.ViewHelper;
import com.ixnevan.utils.image.BitmapCache;
import com.rajakartu.developing.R;

import java.util.ArrayList;

import org.json.JSONArray;

/** Fills the game pages from the received game list */
final class ListGameUpdater implements Runnable {

	/**
	 * Shared with ListGameView; this runnable reads and updates its gameArray, pager, indicator
	 * and buttons.
	 */
	final ListGameView gameView;

	ListGameUpdater(ListGameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public final void run() {
		try {
			gameView.loadingView.setVisibility(View.GONE);

			// An empty list only hides the loading view and adds nothing.
			if (gameView.gameArray.length() == 0) {
				return;
			}
			
			if (gameView.gameArray.length() == 0) {

				gameView.loadingView.setVisibility(View.GONE);

			} else {

				final int gameCount = gameView.gameArray.length();
				JSONArray gameInfoArray = null;
				GameInfo game;
				View gameInfoView = null;
				final ArrayList<View> gameInfos = new ArrayList<View>();
				
				ImageView icon = null;

				for (int i=0; i<gameCount; i++) {

					gameInfoArray = gameView.gameArray.getJSONArray(i);
					
					// parseGame returns null for codes it does not know, and those entries are
					// skipped without a view.
					game = ListGameView.parseGame(gameInfoArray);

					if (game != null) {
						
						GameManager.getInstance().addGame(game);
						
						// Add to view
						
						gameInfoView = View.inflate(gameView.getContext(), R.layout.view_one_game, null);
						ViewHelper.adjustSize(gameInfoView);
						
						// Each view gets its own GameClickListener bound to the list view and this
						// game.
						gameInfoView.setOnClickListener(new GameClickListener(gameView, game));
						
						// Set image
						icon = gameInfoView.findViewById(R.id.game_icon);
						// The bundled icon is shown first, cached under the hex text of its
						// resource id.
						icon.setImageBitmap(BitmapCache.getInstance().getBitmap(
								Integer.toHexString(game.getIconResource()),
								game.getIconResource()));
						// Set text
						((TextView) gameInfoView.findViewById(R.id.game_name)).setText(game.getName());
						
						gameInfos.add(gameInfoView);
						
						if (game.iconUrl != null && game.iconUrl.length() > 0) {
							// A bitmap returned at once is scaled to 140 by 140 pixels; a null
							// result leaves the bundled icon in place here, with the
							// GameIconCallback holding the icon view.
							Bitmap customIcon = ImageLoader.getInstance().loadBitmap(new GameIconCallback(gameView, icon), game.iconUrl);
							if (customIcon != null) {
								icon.setImageBitmap(Bitmap.createScaledBitmap(customIcon, 140, 140, true));
							}
						}
					}

				}

				gameView.loadingView.setVisibility(View.GONE);

				final GamePagerAdapter adapter = (GamePagerAdapter) gameView.pager.getAdapter();
				// The adapter's list grows by the new views, and notifyDataSetChanged makes the
				// pager ask getCount again and rebuild its pages.
				adapter.gameViews.addAll(gameInfos);
				adapter.notifyDataSetChanged();

				gameView.indicator.setPageCount(adapter.getCount());

				// The indicator and buttons are left as they are while the folder hides or when
				// everything fits on one page. Otherwise the first page hides prev, the last page
				// hides next, and a middle page keeps the current buttons.
				if (gameView.dismissing || gameView.pager.getAdapter().getCount() <= 1) {
					return;
				}

				gameView.indicator.setVisibility(View.VISIBLE);
				if (gameView.pager.getCurrentItem() == 0) {

					gameView.prevButton.setVisibility(View.GONE);
					gameView.nextButton.setVisibility(View.VISIBLE);

				} else if (gameView.pager.getCurrentItem() == gameView.pager.getAdapter().getCount() - 1) {
					gameView.prevButton.setVisibility(View.VISIBLE);
					gameView.nextButton.setVisibility(View.GONE);
				}
			}

		} catch (Exception ex) {
			ErrorLogger.log(getClass().getName(), "Error@processServerResponse:" + ex.getMessage(), ex);
		}
	}
}
