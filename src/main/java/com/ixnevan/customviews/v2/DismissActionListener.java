/*
 * Runs the action for a game once a popup window has been dismissed; as an OnDismissListener it
 * fits hideThen, whose DismissAnimationListener calls it only after the window is gone. The game's
 * code and links pick exactly one path, checked in order: a VIP request for LOTTERY, the football
 * screen for FOOTBALL, an installed app or its store page when app links exist, a web page when a
 * web url is set, and otherwise the regular game opened through the activity.
 */
package com.ixnevan.customviews.v2;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.ixnevan.games.GameManager;
import com.ixnevan.games.football2014.FootballActivity;
import com.ixnevan.network.request.VipRequests;
import com.ixnevan.us.ForumActivity;
import com.ixnevan.us.MyApplication;
import com.ixnevan.utils.AppInstallChecker;
import com.ixnevan.utils.ForumOpener;
import com.ixnevan.utils.WebUrlBuilder;
import com.ixnevan.vip.handler.VipResponseHandler;

import java.util.Locale;

final class DismissActionListener implements PopupWindow.OnDismissListener {

	/**
	 * Supplies both the tapped game and the list view whose activity starts every screen below.
	 */
	final GameClickListener clickHandler;
	
	DismissActionListener(GameClickListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public final void onDismiss() {
		// The first two codes are matched exactly and case-sensitively; the VIP request then sends
		// the code upper-cased in the default locale.
		if (clickHandler.game.getCode().equals("LOTTERY")) {
			// Loading is shown before the request goes out, and the VipResponseHandler built with
			// the same activity and game receives the reply.
			clickHandler.gameView.activity.showLoading(true);
			VipRequests.request(new VipResponseHandler(clickHandler.gameView.activity, clickHandler.game), clickHandler.game.getCode().toUpperCase(Locale.getDefault()));
		}
		else if (clickHandler.game.getCode().equals("FOOTBALL")) {
			Intent footballIntent = new Intent(clickHandler.gameView.activity.getApplicationContext(), FootballActivity.class);
			clickHandler.gameView.activity.startActivity(footballIntent);
		}
		else if (clickHandler.game.appLinks != null) { // Open app
			
			// The "local" link is the package name checked for install, while "store" is a uri
			// string that is viewed when that package is absent.
			if (AppInstallChecker.isInstalled(clickHandler.game.appLinks.get("local"), clickHandler.gameView.getContext())) {
				
				Intent launchIntent = clickHandler.gameView.getContext().getPackageManager()
						.getLaunchIntentForPackage(clickHandler.game.appLinks.get("local"));
				clickHandler.gameView.activity.startActivity(launchIntent);
			} else {
				// Open the store page
				Uri storeUri = Uri.parse(clickHandler.game.appLinks.get("store"));
				Intent storeIntent = new Intent(Intent.ACTION_VIEW, storeUri);
				clickHandler.gameView.activity.startActivity(storeIntent); 
			}
			
		} else if (clickHandler.game.webUrl != null && clickHandler.game.webUrl.length() > 0) { // Open a web page
			
			if (clickHandler.game.webUrl.endsWith("#forumrajakartu"))
				new ForumOpener(clickHandler.gameView.activity).open(clickHandler.game.webUrl);
			else {
				// Ensures a query part exists so session parameters can be appended; e.g. "x"
				// becomes "x?&params". The game's stored url stays as it is.
				String webUrl = clickHandler.game.webUrl;
				if (webUrl.indexOf('?') == -1) {
					webUrl += '?';
				}
				// The session goes onto the local copy only, after the marker check, so a url such
				// as "a?b=1" becomes "a?b=1&session=" followed by the session value.
				webUrl += "&session=" + ((MyApplication) clickHandler.gameView.activity.getApplication()).getSession();
				Intent i = new Intent(clickHandler.gameView.activity.getApplicationContext(), ForumActivity.class);
				i.putExtra("com.ixnevan.us.forum_flag", false);
				i.putExtra("com.ixnevan.us.forum_title", clickHandler.game.getName());
				i.putExtra("com.ixnevan.us.web_url", WebUrlBuilder
						.build(clickHandler.gameView.getContext(), webUrl));
				
				// The ForumActivity result comes back to the activity's onActivityResult with
				// request code 1001.
				clickHandler.gameView.activity.startActivityForResult(i, 1001);
			}
			
		} else {
			// Games with no special code, no app links and no web url are recorded as the selected
			// game before the activity opens them.
			GameManager.getInstance().setSelectedGame(clickHandler.game.getCode(),
					clickHandler.game.getName());
			clickHandler.gameView.activity.openGame(clickHandler.game);
		}
	}

}
