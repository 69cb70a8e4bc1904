/*
 * Shows each notification JSON object as a row holding its title and content.
 */
package com.ixnevan.us.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rajakartu.developing.R;

import java.util.ArrayList;

import org.json.JSONObject;

/** Rows of a notification's title and content. */
public final class NotificationAdapter extends ArrayAdapter<JSONObject> {

	public NotificationAdapter(Context context, ArrayList<JSONObject> items) {
		super(context, R.layout.row_notification, items);
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		// A recycled row is reused and only inflated when the list gives none. Both fields are set
		// on every call so a reused row never keeps an earlier item's text, and a missing title or
		// content becomes empty text.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.row_notification, parent, false);
		}
		((TextView) row.findViewById(R.id.title)).setText(getItem(position).optString("title"));
		((TextView) row.findViewById(R.id.message)).setText(getItem(position).optString("content"));
		return row;
	}
}
