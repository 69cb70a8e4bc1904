/*
 * Turns a tap on a notification row into a ForumActivity launch that carries that row's title and
 * url.
 */
package com.ixnevan.us;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class NotificationItemClickListener implements AdapterView.OnItemClickListener {

	final NotificationListActivity activity;

	NotificationItemClickListener(NotificationListActivity activity) {
		this.activity = activity;
	}

	/** Opens the item's url; ForumActivity may answer request 1001 with close=true. */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// optString gives an empty string for a missing key, so an item without a title or url
		// still opens the screen.
		JSONObject item = activity.adapter.getItem(position);
		Intent intent = new Intent(activity, ForumActivity.class);
		intent.putExtra("com.ixnevan.us.forum_title", item.optString("title"));
		intent.putExtra("com.ixnevan.us.web_url", item.optString("url"));
		// Started on the activity, so the activity's onActivityResult receives the reply, not this
		// listener.
		activity.startActivityForResult(intent, 1001);
	}
}
