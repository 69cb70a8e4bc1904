/*
 * Feeds leaderboard items to a list view, inflating a row only when none is recycled and filling
 * it again on every call. Each avatar request hands ImageLoader the callback, so the screen hears
 * when a missing bitmap arrives and redraws the rows.
 */
package com.ixnevan.us.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.games.models.LeaderBoardItem;
import com.ixnevan.object.ImageLoader;
import com.rajakartu.developing.R;

import java.util.ArrayList;

/** Rows of rank, avatar, name and score; an avatar still downloading shows the default one. */
public final class LeaderboardAdapter extends ArrayAdapter<LeaderBoardItem> {

	/**
	 * Passed with every avatar request, so the owner is told when a bitmap becomes ready.
	 */
	final ImageLoader.Callback avatarCallback;
	/**
	 * Added to the position to number the rows: the row at position p shows rankOffset + p + 1, so
	 * an offset of 20 numbers the rows from 21.
	 */
	final int rankOffset;
	final Bitmap defaultAvatar;

	public LeaderboardAdapter(Context context, ArrayList<LeaderBoardItem> items,
			ImageLoader.Callback avatarCallback, int rankOffset, Bitmap defaultAvatar) {
		super(context, R.layout.row_leaderboard, items);
		this.avatarCallback = avatarCallback;
		this.rankOffset = rankOffset;
		// With no default given, the icon_avatar drawable is used, fetched from ImageLoader under
		// the key avatar.
		this.defaultAvatar = defaultAvatar != null ? defaultAvatar
				: ImageLoader.getInstance().getBitmap("avatar", R.drawable.icon_avatar);
	}

	public final void addItem(LeaderBoardItem item) {
		add(item);
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		// A recycled row still holds another item's text and image, so every field below is set
		// again.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.row_leaderboard, parent, false);
		}
		LeaderBoardItem item = getItem(position);
		((TextView) row.findViewById(R.id.rank)).setText(String.valueOf(rankOffset + position + 1));
		((TextView) row.findViewById(R.id.name)).setText(item.name);
		((TextView) row.findViewById(R.id.score)).setText(item.score);
		// A null result means the avatar is not ready yet; the default shows until the callback
		// prompts a redraw.
		Bitmap avatar = ImageLoader.getInstance().loadBitmap(avatarCallback, item.avatar);
		((ImageView) row.findViewById(R.id.avatar)).setImageBitmap(avatar != null ? avatar : defaultAvatar);
		return row;
	}
}
