package com.ixnevan.object;

import java.util.HashMap;

/** One game of the list: the activity that plays it, and how else it may be opened. */
public final class GameInfo {

	/**
	 * The activity that openGame starts.
	 */
	public final Class<?> gameClass;
	final String code;
	final String name;
	final int iconResource;
	/** "local" package and "store" link of an external app, or null. */
	public final HashMap<String, String> appLinks;
	/**
	 * These two are set after construction and stay null until then.
	 */
	public String webUrl;
	public String iconUrl;

	public GameInfo(Class<?> gameClass, String code, String name, int iconResource,
			HashMap<String, String> appLinks) {
		this.gameClass = gameClass;
		this.code = code;
		this.name = name;
		this.iconResource = iconResource;
		this.appLinks = appLinks;
	}

	/**
	 * The key under which GameManager.games holds this game.
	 */
	public final String getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

	public final int getIconResource() {
		return iconResource;
	}
}
