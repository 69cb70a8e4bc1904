package com.ixnevan.games;

import com.ixnevan.object.GameInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The games the server offers, one per code, and the one selected to play. */
public final class GameManager {

	static final GameManager instance = new GameManager();

	/**
	 * A LinkedHashMap keeps the order in which games were added. A code added again replaces its
	 * game but keeps its place.
	 */
	public final Map<String, GameInfo> games = new LinkedHashMap<>();
	String selectedCode;
	String selectedName;

	public static GameManager getInstance() {
		return instance;
	}

	public final synchronized void addGame(GameInfo game) {
		games.put(game.getCode(), game);
	}

	/**
	 * The code and name are kept as given; nothing checks that the code is in games.
	 */
	public final void setSelectedGame(String code, String name) {
		selectedCode = code;
		selectedName = name;
	}

	public final String getSelectedName() {
		return selectedName;
	}
}
