/*
 * Pages a flat list of game views into pages of ten, each laid out as a centered grid of two rows
 * of five. The adapter keeps its own list: callers append to gameViews and call
 * notifyDataSetChanged, as ListGameUpdater does, and getCount turns the list size into a page
 * count. Each page is built afresh in instantiateItem, which moves the real views into rows and
 * pads with invisible copies of the game layout so a short page keeps the full grid size.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.utils.ViewHelper;
import com.ixnevan.utils.image.BitmapCache;
import com.rajakartu.developing.R;

import java.util.ArrayList;

final class GamePagerAdapter extends PagerAdapter {

	Context context;
	
	/**
	 * Holds its own copy of the constructor's list; page position p shows indices 10p to 10p+9.
	 */
	final ArrayList<View> gameViews = new ArrayList<View>();

	GamePagerAdapter(Context context, ArrayList<View> gameViews) {
		this.context = context;
		this.gameViews.addAll(gameViews);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		RelativeLayout layout = new RelativeLayout(context);
		
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout rowLayout = new LinearLayout(context);
		// With five or fewer games only one row is filled, and that single row is pushed down by
		// the dimen60 top margin.
		if (gameViews.size() <= 5) {
			
			LinearLayout.LayoutParams rowParam =
					new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
			rowParam.topMargin = ViewHelper.getDimensionPixelSize(context, R.dimen.dimen60);
			rootLayout.addView(rowLayout, rowParam);
			
		} else {
			rootLayout.addView(rowLayout); // Automatically put rowLayout to center
		}
		
		int instanceViewsOffset = position * 10;
		
		int gameViewCount = 0;
		
		// The count on this page is ten, capped by what remains: with 23 views, page 2 has offset
		// 20 and shows 23 - 20 = 3. At ten or fewer views there is only page 0, which holds the
		// whole list.
		if (gameViews.size() > 10) {
			gameViewCount = 10;
			int size = gameViews.size();
			// Calculate the lowest limit
			size = size - instanceViewsOffset;
			gameViewCount = gameViewCount > size ? size : gameViewCount;
			
		} else {
			gameViewCount = gameViews.size();
		}
		
		int alignValueOffset = 0;
		// Add games
		for (int j=0; j<gameViewCount; j++) {
			
			View gameView = gameViews.get(instanceViewsOffset + j);
			// Android refuses to add a view that already has a parent, so a view still held by an
			// earlier page instance is detached first.
			if (gameViews.get(instanceViewsOffset + j).getParent() != null) {
				((ViewGroup) gameViews.get(instanceViewsOffset + j).getParent()).removeView(gameViews.get(instanceViewsOffset + j));
			}
			rowLayout.addView(gameView);
			
			// Counts the games in the current row so the placeholder loop knows where the next row
			// break falls.
			alignValueOffset++;
			
			// After the fifth game a second row starts; the (j+1) < 10 check stops a third row
			// from starting after the tenth.
			if ((j+1) % 5 == 0 && (j+1) < 10) {
				alignValueOffset = 0;
				rowLayout = new LinearLayout(context);
				LinearLayout.LayoutParams rowParam =
						new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
				rowParam.topMargin = (int) context.getResources().getDimension(R.dimen.dimen10);

				rootLayout.addView(rowLayout, rowParam);
			}
		}
		
		// Fill the rest of the page with invisible placeholders to keep the layout
		for (int j=0, c=10 - gameViewCount; j<c; j++) {
			
			// Placeholders are inflated from the same layout and given an icon and text so they
			// measure like a real game, then made invisible so they hold space without showing.
			View gameView = View.inflate(context, R.layout.view_one_game, null);
			((ImageView) gameView.findViewById(R.id.game_icon)).
				setImageBitmap(BitmapCache.getInstance().getBitmap(Integer.toHexString(
						R.drawable.icon_maubinh), R.drawable.icon_maubinh)); // placeholder image

			// Set text
			((TextView) gameView.findViewById(R.id.game_name)).setText("abc");
			
			gameView.setVisibility(View.INVISIBLE);

			rowLayout.addView(gameView);
			
			// Applies the same break rule, counted across games and placeholders. With 3 games,
			// alignValueOffset is 3, so the break comes at placeholder j = 1 (3 + 2 = 5). At j = 6
			// the sum is 10, and the gameViewCount + j + 1 < 10 test prevents an empty third row.
			if ((alignValueOffset + j+1) % 5 == 0 && (gameViewCount + j+1) < 10) {
				
				rowLayout = new LinearLayout(context);
				LinearLayout.LayoutParams rowParam =
						new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
				rowParam.topMargin = (int) context.getResources().getDimension(R.dimen.dimen10);

				rootLayout.addView(rowLayout, rowParam);
			}
		}
		
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(rootLayout, rp);
		
		// The page adds itself to the container and returns the same layout as its key, which
		// isViewFromObject compares by identity and destroyItem removes.
		container.addView(layout);
		
		return layout;
	}

	@Override
	public final void destroyItem(ViewGroup container, int index, Object view) {
		container.removeView((RelativeLayout) view);
	}

	@Override
	public final boolean isViewFromObject(View layout, Object obj) {
		return layout == obj;
	}

	/**
	 * @return the number of pages
	 */
	@Override
	public final int getCount() {
		// Every 10 game created 1 page
		int pageCount = gameViews.size() / 10;
		// Rounds up: 23 views give 23 / 10 = 2 full pages plus 1 for the remainder, so 3; 20 views
		// give exactly 2, and an empty list gives 0.
		return (gameViews.size() % 10 == 0 ? 0 : 1) + pageCount;
	}
}
