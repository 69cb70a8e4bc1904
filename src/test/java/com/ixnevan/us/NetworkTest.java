/*
 * Checks that a command sent after the server stops reaches NETWORK_NOTIFICATION observers as a
 * DISCONNECTED event.
 */
package com.ixnevan.us;

import com.ixnevan.network.service.NotificationCenter;
import com.ixnevan.network.service.ServerApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	@Test
	public void failedCommandPostsDisconnected() throws Exception {
		Stage.connect();
		Stage.server.stop();
		List<Integer> events = new CopyOnWriteArrayList<>();
		NotificationCenter.getInstance().addObserver("NETWORK_NOTIFICATION", (name, event, text) -> events.add(event));
		// Only the notification is checked, so a callback built on null is enough.
		ServerApi.setLanguage(new SetLanguageCallback(null), "en");
		Stage.await(() -> events.contains(NotificationCenter.DISCONNECTED));
	}
}
