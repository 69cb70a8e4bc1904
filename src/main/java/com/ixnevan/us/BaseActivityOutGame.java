/*
 * Each screen sets itself as ServerApi.outGameListener in onCreate and again in onResume, so the
 * screen that last came to the front receives the notification replies. Subclasses override the
 * empty listener methods to handle them. They call setContentLayout instead of setContentView, and
 * the layout must contain btn_back and activity_root.
 */
package com.ixnevan.us;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.network.service.ServerApi;
import com.ixnevan.utils.images.ImageStore;
import com.rajakartu.developing.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The base of the screens shown after login: a back button that finishes, the background, and the
 * replies of requestNotifications while the screen shows.
 */
public class BaseActivityOutGame extends BaseActivity implements ResponseListener {

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so its posts run on the UI thread.
	 */
	Handler handler = new Handler();
	String sessionToken;
	MyApplication myApplication;
	View backButton;
	ImageButton homeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = (MyApplication) getApplication();
		// Read once here, so a session saved later is not seen by this field.
		sessionToken = myApplication.getSession();
		ServerApi.outGameListener = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering again on resume takes the listener back from a screen that was opened on top
		// and set itself in its own onCreate.
		ServerApi.outGameListener = this;
	}

	final void setContentLayout(int layoutId) {
		setContentView(layoutId);
		backButton = findViewById(R.id.btn_back);
		// Finishing returns to the screen below, whose onResume makes it the listener again.
		backButton.setOnClickListener(v -> finish());
		setBackgroundImage();
	}

	public void setBackgroundImage() {
		findViewById(R.id.activity_root).setBackground(
				new BitmapDrawable(getResources(), ImageStore.getInstance().getBackgroundBitmap()));
	}

	@Override
	public void processServerResponse(ServerResponse response) throws JSONException {
	}

	@Override
	public void onArrayResponse(JSONArray array) {
	}
}
