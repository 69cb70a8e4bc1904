/*
 * Game list popup built on PopupFolder. show() opens it over an activity and requests the game
 * list of a login source, and onResponse stores the first non-empty list and posts ListGameUpdater
 * to fill the pages. The static part parses list entries into GameInfo and registers them with
 * GameManager, also from a list cached in default shared preferences. The activity, login source,
 * prefs and handler set in show are what onResponse and the updater rely on, and clearReferences
 * drops them.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixnevan.games.GameManager;
import com.ixnevan.network.LoginManager;
import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.request.LobbyRequests;
import com.ixnevan.network.request.RequestCodes;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.object.GameInfo;
import com.ixnevan.us.BaseActivity;
import com.ixnevan.us.LobbyActivity_v2;
import com.ixnevan.us.profile.ProfileCallback;
import com.ixnevan.utils.AppInstallChecker;
import com.ixnevan.utils.ViewHelper;
import com.rajakartu.developing.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListGameView extends PopupFolder {
	
	/**
	 * The preference key is the decimal text of the literal's String hashCode; onResponse writes
	 * it and loadGames reads it.
	 */
	public static final String gameListKey = "" + "ib_game_list".hashCode();
	private static final String bettingListKey = "" + "ib_betting_list".hashCode();
	
	/**
	 * Holds the list applied to the pages; once it is non-empty, later responses no longer replace
	 * it.
	 */
	JSONArray gameArray;
	
	BaseActivity activity;
	SharedPreferences prefs;
	
	GameInfo loginSource;
	
	public ListGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	Handler handler;
	
	/**
	 * A cached list wins over the network: if the key exists it is parsed and registered, and a
	 * cached string that is not valid JSON is dropped without making a request. The list is
	 * requested only when there is no key and the user is logged in.
	 */
	public static void loadGames(Context context) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		if (prefs.contains(gameListKey)) {
			
			try {
				
				cacheGames(new JSONArray(prefs.getString(gameListKey, "")));
				
			} catch (JSONException e) {
				
			}
			
		} else if (LoginManager.getInstance().isLoggedIn()) {
			LobbyRequests.requestGameList(new ProfileCallback(context), "SONGBAI");
		}
	}
	
	private static void cacheGames(JSONArray gameArray) throws JSONException {
		
		final int gameCount = gameArray.length();
		JSONArray gameInfoArray = null;
		GameInfo game;
		
		for (int i=0; i<gameCount; i++) {
			
			gameInfoArray = gameArray.getJSONArray(i);
			game = parseGame(gameInfoArray);
			
			if (game != null) {
				GameManager.getInstance().addGame(game);
			}
			
		}
		
	}
	
	/**
	 * Each entry is an array: index 0 is the game code, 1 its name, 3 an optional object with
	 * "local" and "store" links, 4 a web url and 5 an icon url. Only the five codes below, matched
	 * ignoring case, yield a GameInfo with their bundled icon; any other code returns null.
	 */
	static synchronized GameInfo parseGame(JSONArray gameInfoArray) throws JSONException {
		
		{
			
			GameInfo gameInfo = null;
			int icon = -1;
			if (gameInfoArray.getString(0).equalsIgnoreCase("POKER")) {
				icon = R.drawable.icon_poker;
			} else if(gameInfoArray.getString(0).equalsIgnoreCase("BIG2")) {
				icon = R.drawable.icon_big2;
			}
			else if(gameInfoArray.getString(0).equalsIgnoreCase("MAUBINH")) {
				icon = R.drawable.icon_maubinh;
			}
			else if(gameInfoArray.getString(0).equalsIgnoreCase("BACCARAT")) {
				icon = R.drawable.icon_baccarat;
			}
			else if(gameInfoArray.getString(0).equalsIgnoreCase("DOMINO99")) {
				icon = R.drawable.icon_domino99;
			} else {
				return gameInfo;
			}
			
			HashMap<String, String> data = null;
			
			try {
				
				if (gameInfoArray.length() > 3) {
					
					// If index 3 is not an object, data stays null. If a key is missing, the map
					// already created is kept with whatever was put before the failure, so a
					// non-null map still reaches GameInfo.
					JSONObject packageData = gameInfoArray.getJSONObject(3); // package info
					
					data = new HashMap<String, String>();
					data.put("local", packageData.getString("local"));
					data.put("store", packageData.getString("store"));
				}
				
			} catch (Exception e) {
				
			}
			
			gameInfo = new GameInfo(LobbyActivity_v2.class, gameInfoArray.getString(0), gameInfoArray.getString(1), icon, data);

			// Entries with more than four items must also carry index 5, since getString(5) would
			// otherwise throw to the caller.
			if (gameInfoArray.length() > 4) {
				gameInfo.webUrl = gameInfoArray.getString(4);
				gameInfo.iconUrl = gameInfoArray.getString(5);
			}
			
			return gameInfo;
		}
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		// pager exists only after super.initViews has inflated the layout, so the size adjustment
		// must come after it.
		ViewHelper.adjustSize(pager);
	}

	@Override
	protected final void clearReferences() {
		super.clearReferences();

		loginSource = null;
		this.gameArray = null;
		this.activity = null;
		prefs = null;
		this.responseListener = null;
		handler = null;
	}

	/**
	 * Field initializers run after the PopupFolder constructor, so this is set only after
	 * initViews has already run.
	 */
	ResponseListener responseListener = new GameListResponseListener(this);

	public final void onResponse(ServerResponse response) throws JSONException {
		
		// Only GAME_LIST replies are handled; the list is the first element of the "ok" array.
		if (AppInstallChecker.matches(response.command, RequestCodes.GAME_LIST)) {
			
			JSONArray responseResult = response.getJSONArray("ok");
			JSONArray gameArray = responseResult.getJSONArray(0);
			
			// Only the SONGBAI source's list is cached, under the same key loadGames reads, and
			// commit writes it synchronously.
			if (loginSource.getCode().equals("SONGBAI")) {
				prefs.edit().putString(gameListKey, gameArray.toString()).commit();
			}
			
			if (this.gameArray == null || this.gameArray.length() == 0) {
				this.gameArray = gameArray;
				// Posted to the Handler made in show, so the updater runs on the looper of the
				// thread that called show.
				handler.post(new ListGameUpdater(this));
			}
		}

	}
	

	/**
	 * Shows the popup over the activity and requests the games of the login source. After a hide
	 * the instance is spent, so each showing takes a new one.
	 */
	public final void show(BaseActivity activity, GameInfo loginSource) {
		this.activity = activity;
		this.loginSource = loginSource;
		// The fields are set before the request so that onResponse finds prefs, loginSource and
		// handler ready.
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		handler = new Handler();
		// The window fills the screen, centered on the decor view, and the pager then scales in;
		// the end of that animation schedules the indicator check.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		pager.startAnimation(showAnimation);
		LobbyRequests.requestGameList(responseListener, loginSource.getCode());
	}

	public final void showMessage(String message) {
		activity.showMessage(message);
	}
}
