package com.ixnevan.games.football2014;

import android.app.Activity;

/** The football game's screen; the server's list never offers it, so it stays empty. */
public class FootballActivity extends Activity {
}
