package com.ixnevan.utils;

/** Build-time switches and the game server defaults; MyApplication.saveHost overrides the server. */
public final class AppConfig {
	public static final boolean distributorEnabled = true;
	public static final boolean distributorTracking = true;
	public static final String serverHost = "localhost";
	public static final int serverPort = 8080;
}
