/*
 * Robolectric tests for the games popup, for loading the game list and for the pager that splits
 * games into pages. The show helper opens the popup from a lobby and returns it once two pages
 * exist. Waits use Stage.await because the list and the icons arrive later. Each test checks one
 * path: paging and dismissal, what a tapped game launches, loading from the cache or the server,
 * parsing of game entries, and page layout.
 */
package com.ixnevan.customviews.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.games.GameManager;
import com.ixnevan.network.LoginManager;
import com.ixnevan.object.GameInfo;
import com.ixnevan.us.ForumActivity;
import com.ixnevan.us.LobbyActivity_v2;
import com.ixnevan.us.Stage;
import com.rajakartu.developing.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {

	/**
	 * Set by show so tests can check started activities and preferences against it.
	 */
	LobbyActivity_v2 lobby;

	/**
	 * Opens the popup with a button click and waits until the pager reports two pages; the loading
	 * view must already be visible right after the click.
	 */
	ListGameView show() throws Exception {
		Stage.connect();
		lobby = Robolectric.setupActivity(LobbyActivity_v2.class);
		lobby.findViewById(R.id.btn_games).performClick();
		// The popup is found as the latest popup window, so the click must open exactly one popup.
		ListGameView games = (ListGameView) shadowOf(Stage.app()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, games.loadingView.getVisibility());
		Stage.await(() -> games.pager.getAdapter().getCount() == 2);
		return games;
	}

	/**
	 * Searches the game views on all pages by their displayed name; a missing name fails the test
	 * with that name as the message.
	 */
	static View game(ListGameView games, String name) {
		for (View game : ((GamePagerAdapter) games.pager.getAdapter()).gameViews) {
			if (((TextView) game.findViewById(R.id.game_name)).getText().equals(name)) {
				return game;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void popupPagesTheRecognisedGames() throws Exception {
		ListGameView games = show();
		assertTrue(games.isShowing());
		// Once loaded, the loading view hides and the 12 recognised games fill the two pages.
		assertEquals(View.GONE, games.loadingView.getVisibility());
		assertEquals(12, ((GamePagerAdapter) games.pager.getAdapter()).gameViews.size());
		// Opening the popup also caches the list under gameListKey.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(lobby).contains(ListGameView.gameListKey));
		assertEquals(View.VISIBLE, games.indicator.getVisibility());
		// Previous is hidden on the first page; one next tap reaches the last page, hides next and
		// selects the second indicator dot.
		assertEquals(View.GONE, games.prevButton.getVisibility());
		games.nextButton.performClick();
		assertEquals(1, games.pager.getCurrentItem());
		assertEquals(View.GONE, games.nextButton.getVisibility());
		assertTrue(games.indicator.getChildAt(1).isSelected());
		games.prevButton.performClick();
		assertEquals(0, games.pager.getCurrentItem());
		assertEquals(View.GONE, games.prevButton.getVisibility());
		GamePagerAdapter adapter = (GamePagerAdapter) games.pager.getAdapter();
		// Adding 28 blank views makes 40, or four pages of ten, so three next taps land on index
		// 3.
		for (int game = 12; game < 40; game++) {
			adapter.gameViews.add(new View(lobby));
		}
		adapter.notifyDataSetChanged();
		for (int page = 1; page < 4; page++) {
			games.nextButton.performClick();
		}
		assertEquals(3, games.pager.getCurrentItem());
		ImageView icon = (ImageView) game(games, "Poker").findViewById(R.id.game_icon);
		// Waits until the Poker icon's bitmap is 140 pixels wide, the width this test expects once
		// the icon has loaded.
		Stage.await(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 140);
		// A touch outside the popup must dismiss it.
		games.popupWindow.getContentView().getRootView().dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		Stage.await(() -> !games.isShowing());
	}

	@Test
	public void tappedGamesOpenTheirWay() throws Exception {
		ListGameView games = show();
		// A game played in the app closes the popup and starts a lobby titled with that game's
		// name.
		game(games, "Mau Binh").performClick();
		Stage.await(() -> !games.isShowing() && shadowOf(lobby).peekNextStartedActivity() != null);
		LobbyActivity_v2 played = Stage.next(LobbyActivity_v2.class);
		assertEquals("Mau Binh", ((TextView) played.findViewById(R.id.title)).getText());
		// Tapped twice to check that each tap builds the url with the current session and lang=en;
		// the regex keeps only the session value for comparison.
		for (int tap = 0; tap < 2; tap++) {
			game(games, "Baccarat Web").performClick();
			Stage.await(() -> shadowOf(lobby).peekNextStartedActivityForResult() != null);
			Intent web = shadowOf(lobby).getNextStartedActivityForResult().intent;
			assertEquals(Stage.app().getSession(), web.getStringExtra("com.ixnevan.us.web_url")
					.replaceAll(".*/web/baccarat\\?&session=(.*)&lang=en", "$1"));
		}
		// The forum entry opens ForumActivity with a url that ends in its anchor.
		game(games, "Forum").performClick();
		Stage.await(() -> shadowOf(lobby).peekNextStartedActivity() != null);
		assertTrue(Stage.next(ForumActivity.class).getIntent().getStringExtra("com.ixnevan.us.web_url").endsWith("#forumrajakartu"));
		// With the app not installed, the tap opens a url ending in the store path.
		game(games, "Poker App").performClick();
		Stage.await(() -> shadowOf(lobby).peekNextStartedActivity() != null);
		assertTrue(shadowOf(lobby).getNextStartedActivity().getDataString().endsWith("/store/pokerapp"));
		// Registering a launcher activity for the package makes it count as installed, so the next
		// tap launches that component instead of the store.
		ComponentName app = new ComponentName("com.example.pokerapp", "com.example.pokerapp.Main");
		shadowOf(lobby.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(lobby.getPackageManager()).addIntentFilterForActivity(app, launcher);
		game(games, "Poker App").performClick();
		Stage.await(() -> shadowOf(lobby).peekNextStartedActivity() != null);
		assertEquals(app, shadowOf(lobby).getNextStartedActivity().getComponent());
	}

	@Test
	public void loadGamesFromTheCacheOrTheServer() throws Exception {
		Stage.connect();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Stage.app());
		// When logged out, loadGames writes nothing to the cache; settle lets pending work finish
		// before the check.
		LoginManager.getInstance().setLoggedIn(false);
		ListGameView.loadGames(Stage.app());
		Stage.settle();
		assertFalse(prefs.contains(ListGameView.gameListKey));
		// A cached list is used at once: BIG2 takes the cached name without any wait.
		prefs.edit().putString(ListGameView.gameListKey, "[[\"BIG2\",\"Cached\"]]").commit();
		ListGameView.loadGames(Stage.app());
		assertEquals("Cached", GameManager.getInstance().games.get("BIG2").getName());
		// With the cache cleared and the user logged in, loadGames asks the server, caches its
		// list and BIG2 takes the server's name.
		prefs.edit().remove(ListGameView.gameListKey).commit();
		LoginManager.getInstance().setLoggedIn(true);
		ListGameView.loadGames(Stage.app());
		Stage.await(() -> prefs.contains(ListGameView.gameListKey));
		assertEquals("Big Two Room 2", GameManager.getInstance().games.get("BIG2").getName());
	}

	@Test
	public void parseGameReadsCodesPackagesAndUrls() throws Exception {
		// An unrecognised code gives null.
		assertNull(ListGameView.parseGame(new JSONArray("[\"LOTTERY\",\"L\"]")));
		// The lowercase code still maps to the poker icon; with only two elements there are no app
		// links and no web url.
		GameInfo poker = ListGameView.parseGame(new JSONArray("[\"poker\",\"P\"]"));
		assertEquals(R.drawable.icon_poker, poker.getIconResource());
		assertNull(poker.appLinks);
		assertNull(poker.webUrl);
		// Element 3 holds app links by key, and elements 4 and 5 hold the web and icon urls;
		// element 2 is not checked.
		GameInfo app = ListGameView.parseGame(new JSONArray("[\"BIG2\",\"B\",0,{local:'a.b',store:'s'},'w','i']"));
		assertEquals("a.b", app.appLinks.get("local"));
		assertEquals("s", app.appLinks.get("store"));
		assertEquals("w", app.webUrl);
		assertEquals("i", app.iconUrl);
		// A null links element gives null appLinks rather than an error.
		assertNull(ListGameView.parseGame(new JSONArray("[\"DOMINO99\",\"D\",0,null]")).appLinks);
	}

	@Test
	public void pagerAdapterPagesTenAndFillsTheRest() {
		Stage.app();
		ArrayList<View> views = new ArrayList<>();
		GamePagerAdapter adapter = new GamePagerAdapter(Stage.app(), views);
		// An empty list gives zero pages, exactly ten views give one page and twelve give two.
		assertEquals(0, adapter.getCount());
		for (int i = 0; i < 12; i++) {
			views.add(new View(Stage.app()));
		}
		assertEquals(1, new GamePagerAdapter(Stage.app(), new ArrayList<>(views.subList(0, 10))).getCount());
		adapter = new GamePagerAdapter(Stage.app(), views);
		assertEquals(2, adapter.getCount());
		// Page 1 of twelve views has two rows. The first row holds views 10 and 11, then invisible
		// fillers up to five slots, and the last slot of the second row is an invisible filler
		// too.
		ViewGroup page = (ViewGroup) ((ViewGroup) adapter.instantiateItem(
				new android.support.v4.view.ViewPager(Stage.app()), 1)).getChildAt(0);
		assertEquals(2, page.getChildCount());
		LinearLayout first = (LinearLayout) page.getChildAt(0);
		assertEquals(5, first.getChildCount());
		assertTrue(first.getChildAt(0) == views.get(10) && first.getChildAt(1) == views.get(11));
		assertEquals(View.INVISIBLE, first.getChildAt(2).getVisibility());
		assertEquals(View.INVISIBLE, ((LinearLayout) page.getChildAt(1)).getChildAt(4).getVisibility());
	}
}
