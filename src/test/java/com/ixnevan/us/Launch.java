package com.ixnevan.us;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher run in its host, Robolectric, against the stand-in game server. Each
 * screen the app opens is opened in turn; the one it settles on is printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MyApplication app = Stage.serve();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		// Each started screen is built in turn until none starts another, so the last one built is
		// the one printed.
		while (intent != null) {
			screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// Background replies must arrive before checking whether this screen started another.
			Stage.settle();
			intent = shadowOf(app).getNextStartedActivity();
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Shows: " + Stage.texts(screen.getWindow().getDecorView()));
		Stage.server.stop();
	}
}
