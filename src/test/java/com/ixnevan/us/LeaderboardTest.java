/*
 * Drives PokerLeaderboardActivity against a fresh GameServer that holds two registered players.
 * The tests cover the first category and tag shown on open, switching tags, category replies with
 * zero or one tag, empty replies, and a stopped server. Players are registered through ServerApi
 * before the activity opens, so the first ranking already has both rows.
 */
package com.ixnevan.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.message.ServerResponse;
import com.ixnevan.network.service.Commands;
import com.ixnevan.network.service.ServerApi;
import com.rajakartu.developing.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

	/** Registers the players in turn, so the newest is the last. */
	static void register(String... names) throws Exception {
		for (String name : names) {
			// Each registration waits on its own latch, so the next one starts only after the
			// reply. GameServer numbers users in that order.
			CountDownLatch done = new CountDownLatch(1);
			ServerApi.login(new ResponseListener() {
				public void processServerResponse(ServerResponse response) {
					done.countDown();
				}

				// Array replies are ignored; only the ordinary reply releases the latch.
				public void onArrayResponse(JSONArray array) {
				}
			}, Commands.REGISTER, name, "secret");
			// Fails if no reply comes within 10 seconds, for example when no server is running.
			assertTrue(done.await(10, TimeUnit.SECONDS));
		}
	}

	/**
	 * Names are joined with a trailing space, so two rows give "alice bob ".
	 */
	static String names(PokerLeaderboardActivity board) {
		String names = "";
		for (int i = 0; i < board.adapter.getCount(); i++) {
			names += board.adapter.getItem(i).name + " ";
		}
		return names;
	}

	PokerLeaderboardActivity open() throws Exception {
		Stage.connect();
		register("alice", "bob");
		PokerLeaderboardActivity board = Robolectric.setupActivity(PokerLeaderboardActivity.class);
		// Rows load in the background, so this waits until both players are listed.
		Stage.await(() -> board.adapter.getCount() == 2);
		return board;
	}

	@Test
	public void firstCategoryAndItsFirstTagShow() throws Exception {
		PokerLeaderboardActivity board = open();
		assertEquals("MAU BINH", board.titleView.getText());
		ViewGroup tags = (ViewGroup) board.findViewById(R.id.tags);
		assertEquals(View.VISIBLE, tags.getVisibility());
		assertEquals(View.VISIBLE, board.findViewById(R.id.divider).getVisibility());
		assertTrue(tags.getChildAt(0).isSelected());
		// Every GameServer user starts with cash 10000. The ties keep registration order because
		// List.sort is stable, so a cash ranking lists alice first.
		assertEquals("alice bob ", names(board));
		assertEquals("10000", board.adapter.getItem(0).score);
		String avatar = board.adapter.getItem(0).avatar;
		// Avatar bitmaps load asynchronously into MyApplication.bitmapCache. The row is built only
		// after the bitmap is cached, so the row is expected to show that same bitmap.
		Stage.await(() -> MyApplication.bitmapCache.containsKey(avatar));
		ImageView image = (ImageView) board.adapter.getView(0, null, null).findViewById(R.id.avatar);
		assertSame(MyApplication.bitmapCache.get(avatar), ((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	@Test
	public void anotherTagReplacesTheRows() throws Exception {
		PokerLeaderboardActivity board = open();
		ViewGroup tags = (ViewGroup) board.findViewById(R.id.tags);
		tags.getChildAt(1).performClick();
		// While the newly clicked tag loads, the message shows the loading text.
		assertEquals(board.getString(R.string.leaderboard_loading), board.messageView.getText());
		assertTrue(tags.getChildAt(1).isSelected());
		assertFalse(tags.getChildAt(0).isSelected());
		// GameServer ranks tag "new" by registration order, newest first, so bob leads.
		Stage.await(() -> names(board).equals("bob alice "));
		board.homeButton.performClick();
		assertTrue(board.isFinishing());
	}

	@Test
	public void tagCountsAndEmptyOrFailedReplies() throws Exception {
		PokerLeaderboardActivity board = open();
		String cate = "{data:{content:{title:'T',cates:[{name:'One',tags:[%s]}]}}}";
		// Replies are fed to onCategoriesLoaded directly. A category with no tags hides the tag
		// bar.
		PokerLeaderboardActivity.onCategoriesLoaded(board, new JSONObject(String.format(cate, "")));
		assertEquals(View.GONE, board.findViewById(R.id.tags).getVisibility());
		// With a single tag the bar is also hidden, but that tag is still requested, and its "new"
		// ranking replaces the rows.
		PokerLeaderboardActivity.onCategoriesLoaded(board, new JSONObject(String.format(cate, "{id:'new',name:'N'}")));
		assertEquals(View.GONE, board.findViewById(R.id.tags).getVisibility());
		Stage.await(() -> names(board).equals("bob alice "));
		// With no categories, the title still comes from the reply and the message says there is
		// nothing to load.
		PokerLeaderboardActivity.onCategoriesLoaded(board, new JSONObject("{data:{content:{title:'Empty',cates:[]}}}"));
		assertEquals("Empty", board.titleView.getText());
		assertEquals(board.getString(R.string.leaderboard_loadnone), board.messageView.getText());
		// An empty tag reply clears the adapter.
		PokerLeaderboardActivity.onTagContentLoaded(board, new JSONObject("{data:{content:[]}}"));
		assertEquals(0, board.adapter.getCount());
		assertEquals(board.getString(R.string.leaderboard_loadnone), board.messageView.getText());
		// With the server stopped, the tag request fails and the error text is expected.
		Stage.server.stop();
		PokerLeaderboardActivity.requestTag(board, "cash");
		Stage.await(() -> board.messageView.getText().equals(board.getString(R.string.leaderboard_loaderror)));
	}
}
