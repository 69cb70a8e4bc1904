package com.ixnevan.us;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevan.network.LoginManager;
import com.ixnevan.network.service.NotificationCenter;
import com.ixnevan.network.service.ServerApi;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.GameServer;

/** The app in its host against the stand-in game server, for the start and the tests. */
public final class Stage {

	public static GameServer server;

	public static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Starts the stand-in server and points the app at it; earlier tests' screens stop observing. */
	public static MyApplication serve() throws Exception {
		// The map is private, so it is reached by reflection, and the field name must match
		// NotificationCenter's.
		Field observers = NotificationCenter.class.getDeclaredField("observers");
		observers.setAccessible(true);
		((Map<?, ?>) observers.get(NotificationCenter.getInstance())).clear();
		if (server != null) {
			server.stop();
		}
		// Port 0 lets the system pick a free port. Both the host and the VIP host point at it.
		server = new GameServer(0);
		app().saveHost("127.0.0.1", server.port());
		app().saveVipHost("127.0.0.1", server.port());
		return app();
	}

	/** Serves and opens a session, as LoadingActivity does. */
	public static MyApplication connect() throws Exception {
		serve();
		// Marking the session inactive first makes await wait for this reconnect, not for an
		// earlier session.
		LoginManager.getInstance().setSessionActive(false);
		ServerApi.reconnect(app());
		await(() -> LoginManager.getInstance().isSessionActive());
		return app();
	}

	/** Runs the main thread's work until the condition holds, for 10 s at most. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs the callbacks posted to the main thread, where replies from server
			// threads land.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not reached in 10 s");
			}
			try {
				// The pause gives background threads time between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets background work end: the main thread's work for half a second. */
	public static void settle() {
		long end = System.currentTimeMillis() + 500;
		await(() -> System.currentTimeMillis() > end);
	}

	/** Opens the screen that the app started last, which must be of the given class. */
	public static <T extends Activity> T next(Class<T> type) {
		// This takes the intent off the queue, so a second call sees the one started after it.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts a person sees on the view, in order. */
	public static String texts(View view) {
		// Hidden views add nothing, and neither do their children.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " | ";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
