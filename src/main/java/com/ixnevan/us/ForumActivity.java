package com.ixnevan.us;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.rajakartu.developing.R;

/**
 * Shows a web page. Back only closes it; home returns close=true so that the screen that opened
 * it closes too.
 */
public class ForumActivity extends BaseActivityOutGame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_forum);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("com.ixnevan.us.forum_title"));
		((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("com.ixnevan.us.web_url"));
		// This layout must also hold btn_home.
		homeButton = findViewById(R.id.btn_home);
		homeButton.setOnClickListener(v -> {
			// close=true tells the opener to finish too. Back sets no result, so the opener sees
			// RESULT_CANCELED.
			setResult(RESULT_OK, new Intent().putExtra("close", true));
			finish();
		});
	}
}
