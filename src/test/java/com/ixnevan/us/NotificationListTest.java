/*
 * Drives NotificationListActivity against a fresh GameServer. The tests cover paging through
 * notifications, error, empty and message replies, opening a row in ForumActivity, and the hotline
 * button and background.
 */
package com.ixnevan.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.network.message.ServerResponse;
import com.rajakartu.developing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

	NotificationListActivity open() {
		return Robolectric.setupActivity(NotificationListActivity.class);
	}

	@Test
	public void pagesAreAppendedWhileFull() throws Exception {
		Stage.connect();
		NotificationListActivity list = open();
		// The first page is expected to fill 11 rows, and the load-more footer stays while a page
		// comes back full.
		Stage.await(() -> list.adapter.getCount() == 11);
		assertEquals("Notice 1", list.adapter.getItem(0).getString("title"));
		assertEquals(View.GONE, list.progressBar.getVisibility());
		assertEquals(1, list.listView.getFooterViewsCount());
		list.loadMoreView.performClick();
		assertEquals(View.VISIBLE, list.loadMoreView.progress.getVisibility());
		// The second page adds only 2 rows, for 13 in all. A short page removes the footer.
		Stage.await(() -> list.adapter.getCount() == 13);
		assertEquals("Notice 12", list.adapter.getItem(11).getString("title"));
		assertEquals(0, list.listView.getFooterViewsCount());
	}

	@Test
	public void noneErrorAndMessageReplies() throws Exception {
		// GameServer does not know the session "unknown", so it replies "Unknown session" with
		// type 1 and the list shows the load error.
		Stage.connect().saveSession("unknown");
		NotificationListActivity list = open();
		Stage.await(() -> list.messageView.getText().equals(list.getString(R.string.notification_load_error)));
		// Replies are fed in directly: type 101 with an empty list gives the none text, and type 0
		// with a string shows that string as a toast.
		list.processServerResponse(new ServerResponse("{type:101,command:NOTIFICATION_LIST,ok:[[]]}"));
		Stage.await(() -> list.messageView.getText().equals(list.getString(R.string.notification_load_none)));
		list.processServerResponse(new ServerResponse("{type:0,command:NOTIFICATION_LIST,ok:['Hello']}"));
		Stage.await(() -> "Hello".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rowOpensItsUrlAndHomeClosesTheList() throws Exception {
		Stage.connect();
		NotificationListActivity list = open();
		Stage.await(() -> list.adapter.getCount() == 11);
		// Position 2 is the third row, so its url is expected to end in /news/3 and the forum
		// title to read "Notice 3".
		list.listView.performItemClick(null, 2, 2);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		assertTrue(intent.getStringExtra("com.ixnevan.us.web_url").endsWith("/news/3"));
		ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, intent).setup().get();
		assertEquals("Notice 3", ((TextView) forum.findViewById(R.id.title)).getText());
		forum.backButton.performClick();
		// Back cancels. Home finishes the forum, and its result, passed back to the list, is
		// expected to close the list too.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(forum).getResultCode());
		forum = Robolectric.buildActivity(ForumActivity.class, intent).setup().get();
		forum.homeButton.performClick();
		assertTrue(forum.isFinishing());
		shadowOf(list).receiveResult(intent, shadowOf(forum).getResultCode(), shadowOf(forum).getResultIntent());
		assertTrue(list.isFinishing());
	}

	@Test
	public void hotlineDialsAndBackgroundIsBuychip() throws Exception {
		Stage.connect();
		NotificationListActivity list = open();
		assertEquals(R.drawable.bg_buychip,
				shadowOf(list.findViewById(R.id.activity_root).getBackground()).getCreatedFromResId());
		list.hotlineButton.performClick();
		Intent dial = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The hotline opens the dialer with a fixed number and leaves the list open.
		assertEquals("tel:0800123456", dial.getDataString());
		assertFalse(list.isFinishing());
	}
}
