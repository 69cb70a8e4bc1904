/*
 * Loads leaderboard categories from the server and shows the first category's tags and rows.
 * onCreate requests the categories for the saved language and the fixed "MAUBINH" key.
 * CategoryLoadCallback leads to onCategoriesLoaded, which opens the first category with
 * showCategory. That loads the first tag, and TagLoadCallback's result fills the adapter in
 * onTagContentLoaded. showLoadingState, showEmptyState, hideProgress and showError switch between
 * the progress, message and list views.
 */
package com.ixnevan.us;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevan.customviews.BreadToast;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.games.models.LeaderBoardItem;
import com.ixnevan.network.service.ServerApi;
import com.ixnevan.object.LeaderBoardCategory;
import com.ixnevan.object.LeaderBoardTag;
import com.ixnevan.us.adapters.LeaderboardAdapter;
import com.ixnevan.utils.ErrorLogger;
import com.ixnevan.utils.LanguageConfig;
import com.ixnevan.utils.ViewHelper;
import com.rajakartu.developing.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PokerLeaderboardActivity extends BaseActivityOutGame {
	private ListView leaderboardList;
	ProgressBarChipSilver progressBar;
	TextView messageView;
	LeaderboardAdapter adapter;
	TextView titleView;
	private BreadToast tagBar;
	private View divider;

	/**
	 * The category on screen; setting it to null finishes the activity.
	 */
	private LeaderBoardCategory category;

	/**
	 * No tags hides the tag bar and loads nothing. One tag loads it but keeps the bar hidden. More
	 * tags adds each to the bar, then loads and selects the first; for example, three tags give
	 * three bar entries, but only the first one's rows are requested.
	 */
	private void showCategory(LeaderBoardCategory category) {
		this.category = category;
		if (this.category == null) {
			finish();
			return;
		}
		// This replaces the title set from the server's response with the category name in upper
		// case.
		titleView.setText(this.category.getName().toUpperCase());
		int tagNum = this.category.getTags().size();
		if (tagNum <= 0) {
			divider.setVisibility(View.GONE);
			tagBar.setVisibility(View.GONE);
		} else if (tagNum == 1) {
			loadTag(this.category.getTags().get(0).getId());
			divider.setVisibility(View.GONE);
			tagBar.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
			tagBar.setVisibility(View.VISIBLE);
			for (int i = 0; i < tagNum; i++) {
				final LeaderBoardTag tag = this.category.getTags().get(i);
				tagBar.addTag(tag.getName(), new TagClickListener(this, tag));
				if (i == 0) {
					loadTag(tag.getId());
					tagBar.selectFirst();
				}
			}
		}
	}

	static void showLoadingState(PokerLeaderboardActivity activity) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.messageView.setVisibility(View.VISIBLE);
		activity.messageView.setText(activity.getString(R.string.leaderboard_loading));
	}

	static void requestTag(PokerLeaderboardActivity activity, String tagId) {
		activity.loadTag(tagId);
	}

	/**
	 * A null response shows the error state. Every category is parsed, but only the first is
	 * shown. The progress is hidden or the empty message shown before parsing, and a parse failure
	 * then switches to the error state.
	 */
	static void onCategoriesLoaded(PokerLeaderboardActivity activity, JSONObject response) throws JSONException {
		int i = 0;
		if (response == null) {
			activity.showError();
		} else {
			JSONObject content = response.getJSONObject("data").getJSONObject("content");
			if (content == null) {
				activity.showError();
			} else {
				try {
					String title = content.getString("title");
					activity.titleView.setText(title);
					JSONArray cates = content.getJSONArray("cates");
					int length = cates.length();
					ArrayList<LeaderBoardCategory> list = new ArrayList<>();
					if (length > 0) {
						activity.hideProgress();
					} else {
						activity.showEmptyState();
					}
					for (; i < length; i++) {
						list.add(new LeaderBoardCategory(cates.getJSONObject(i)));
					}
					if (!list.isEmpty()) {
						activity.showCategory(list.get(0));
					}
				} catch (JSONException e) {
					ErrorLogger.log("LeaderboardCateActivity_JSMITH", "Error@onComplete:" + e.getMessage(), e);
					activity.showError();
				}
			}
		}
	}

	/**
	 * A null response shows the error state. Rows are added one by one and the list is refreshed
	 * once at the end; a parse failure shows the error state after the old rows were cleared.
	 */
	static void onTagContentLoaded(PokerLeaderboardActivity activity, JSONObject response) throws JSONException {
		if (response == null) {
			activity.showError();
		} else {
			JSONArray items = response.getJSONObject("data").getJSONArray("content");
			if (items == null) {
				activity.showError();
			} else {
				try {
					int length = items.length();
					// The rows of the tag shown before are cleared, so each tag shows only its own.
					activity.adapter.clear();
					if (length == 0) {
						activity.showEmptyState();
					} else {
						activity.hideProgress();
						for (int i = 0; i < length; i++) {
							activity.adapter.addItem(new LeaderBoardItem(items.getJSONObject(i)));
						}
						activity.adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					ErrorLogger.log("LeaderboardCateActivity_JSMITH", "Error@onComplete:" + e.getMessage(), e);
					activity.showError();
				}
			}
		}
	}

	/**
	 * A JSONException while building the request is only logged, so the screen keeps its current
	 * state.
	 */
	private void loadTag(String tagId) {
		try {
			ServerApi.loadLeaderboardTag(tagId, new TagLoadCallback(this));
		} catch (JSONException e) {
			ErrorLogger.log("LeaderboardCateActivity_JSMITH", "Error@loadTagContentProxy:" + e.getMessage(), e);
		}
	}

	/**
	 * Used when the server returns no categories or no rows.
	 */
	final void showEmptyState() {
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(getString(R.string.leaderboard_loadnone));
	}

	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
	}

	final void showError() {
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(getString(R.string.leaderboard_loaderror));
	}

	@Override
	public final void onArrayResponse(JSONArray array) {
	}

	@Override
	protected final void loadSoundEffects() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.base_leaderboard);
		titleView = findViewById(R.id.title);
		ViewHelper.scale(titleView);
		titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

		tagBar = findViewById(R.id.tags);
		leaderboardList = findViewById(R.id.list_leader);
		leaderboardList.setVisibility(View.VISIBLE);
		progressBar = findViewById(R.id.progressbar);
		messageView = findViewById(R.id.message);
		divider = findViewById(R.id.divider);
		homeButton = findViewById(R.id.btn_home);
		homeButton.setVisibility(View.VISIBLE);

		ViewHelper.scale(homeButton);
		backButton.setVisibility(View.GONE);

		adapter = new LeaderboardAdapter(this.getApplicationContext(),
				new ArrayList<>(),
				new LeaderboardItemCallback(this), 0, null);
		leaderboardList.setAdapter(adapter);
		
		// With no saved language, it falls back to LanguageConfig.currentLanguage.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String language = prefs.getString(
				getString(R.string.pref_lang), LanguageConfig.currentLanguage);

		try {
			// A JSONException here is only logged, so the screen stays in its initial state.
			ServerApi.loadLeaderboardCategories("/apis/leaderboard/listcates",
					language, "MAUBINH", new CategoryLoadCallback(this));
		} catch (JSONException e) {
			ErrorLogger.log("LeaderboardCateActivity_JSMITH", "Error@loadCateProxy:" + e.getMessage(), e);
		}
		homeButton.setOnClickListener(new LeaderboardHomeClickListener(this));
		
	}
}
