/*
 * Shows a paged list of notifications fetched from the server. onCreate builds the list, an empty
 * adapter and a load-more footer, then requests the first page. requestNotifications asks for 11
 * entries, using the adapter's count as the offset. Replies reach processServerResponse, which
 * posts list results and errors to the handler so they run on the main thread. The static helpers
 * switch between the progress, error and empty views.
 */
package com.ixnevan.us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.network.service.Commands;
import com.ixnevan.network.service.ServerApi;
import com.ixnevan.us.adapters.NotificationAdapter;
import com.ixnevan.utils.AppInstallChecker;
import com.ixnevan.utils.ErrorLogger;
import com.ixnevan.utils.ViewHelper;
import com.rajakartu.developing.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationListActivity extends BaseActivityOutGame {
	
	ListView listView;
	ProgressBarChipSilver progressBar;
	TextView messageView;
	LoadMoreView loadMoreView;
	NotificationAdapter adapter;
	View hotlineButton;

	static void showLoadError(NotificationListActivity activity) {
		activity.progressBar.setVisibility(View.GONE);
		activity.messageView.setText(activity.getString(R.string.notification_load_error));
	}

	static void showEmpty(NotificationListActivity activity) {
		activity.progressBar.setVisibility(View.GONE);
		activity.messageView.setText(activity.getString(R.string.notification_load_none));
	}

	static void hideProgress(NotificationListActivity activity) {
		activity.progressBar.setVisibility(View.GONE);
		activity.messageView.setVisibility(View.GONE);
	}

	/**
	 * The offset is the number of rows already loaded: with 22 rows, the next request starts at
	 * 22. The footer shows progress only for later pages, once the count is above 0. A
	 * JSONException while building the request is only logged.
	 */
	final void requestNotifications() {
		try {
			ServerApi.requestNotifications(adapter.getCount(), 11,
					sessionToken,
					myApplication
							.getCurrentUser()
							.name);
			if (adapter.getCount() > 0) {
				loadMoreView
						.showProgress();
			}
		} catch (JSONException e) {
			ErrorLogger.log("BaseActivityOutGame_JSMITH", "Error in requestNotification " + e.getMessage(), e);
		}
	}

	@Override
	public final void processServerResponse(ServerResponse response) throws JSONException {
		ErrorLogger.log("BaseActivityOutGame_JSMITH", "processServerResponse" + response.type);
		ErrorLogger.log("BaseActivityOutGame_JSMITH", "processServerResponse" + response.command.toString());
		// Type 101 with a notification-list command is handed to ProcessResponseRunnable. Type 0
		// shows the first string of the "ok" array directly, without the handler. Any other reply
		// goes to ProcessErrorRunnable.
		if (response.type == 101 && AppInstallChecker.matches(response.command, Commands.NOTIFICATION_LIST)) {
			handler.post(new ProcessResponseRunnable(this, response));
		} else if (response.type == 0) {
			showMessage(response.getJSONArray("ok").getString(0));
		} else {
			handler.post(new ProcessErrorRunnable(this, response));
		}
	}

	@Override
	public final void onArrayResponse(JSONArray array) {

	}

	

	/**
	 * Overridden to load no sounds on this screen.
	 */
	@Override
	protected final void loadSoundEffects() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.base_notificationlist);
		TextView title = findViewById(R.id.title);
		ViewHelper.scale(title);
		title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		listView = findViewById(R.id.list);
		progressBar = findViewById(R.id.progressbar);
		messageView = findViewById(R.id.message);
		loadMoreView = new LoadMoreView(this, getApplicationContext());
		loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
		listView.setOnItemClickListener(new NotificationItemClickListener(this));
		backButton.setVisibility(View.GONE);
		hotlineButton = findViewById(R.id.btn_hotline);
		hotlineButton.setVisibility(View.VISIBLE);
		ViewHelper.scale(hotlineButton);	
		
		// The adapter starts empty, so the first request below uses offset 0.
		adapter = new NotificationAdapter(this.getApplicationContext(), new ArrayList<>());
		listView.setAdapter(adapter);
		hotlineButton.setOnClickListener(new HotlineClickListener(this));		
		requestNotifications();
	}

	@Override
	public final void setBackgroundImage() {
		// Out-of-memory and null-view errors are caught, so a failure leaves the background unset
		// instead of crashing.
		try {
			findViewById(R.id.activity_root).setBackgroundResource(R.drawable.bg_buychip);	
		}catch(NullPointerException e) {
			e.printStackTrace();
		}catch(OutOfMemoryError e) {
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1001 closes this screen when its result carries "close" set to true; other
		// request codes are ignored.
		switch(requestCode) {
		case 1001:
			if((resultCode == RESULT_OK) && (data != null)) {
				boolean close = data.getBooleanExtra("close", false);
				if(close) {
					this.finish();
				}
			}
		break;
		default:
		break;
		}
	}

}
