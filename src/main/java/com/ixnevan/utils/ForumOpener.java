/*
 * Starts ForumActivity for a url with the forum flag set to true and the forum title string. It
 * uses plain startActivity, so no result comes back to the caller.
 */
package com.ixnevan.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixnevan.us.ForumActivity;
import com.rajakartu.developing.R;

/** Opens a forum link in ForumActivity. */
public final class ForumOpener {

	final Activity activity;

	public ForumOpener(Activity activity) {
		this.activity = activity;
	}

	public final void open(String url) {
		Intent intent = new Intent(activity, ForumActivity.class);
		intent.putExtra("com.ixnevan.us.forum_flag", true);
		intent.putExtra("com.ixnevan.us.forum_title", activity.getString(R.string.forum_title));
		intent.putExtra("com.ixnevan.us.web_url", url);
		activity.startActivity(intent);
	}
}
