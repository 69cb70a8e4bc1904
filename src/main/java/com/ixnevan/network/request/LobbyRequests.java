package com.ixnevan.network.request;

import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.service.ServerApi;

public final class LobbyRequests {

	/** Asks for the games offered to players who came from the given source. */
	public static void requestGameList(ResponseListener listener, String source) {
		// The empty suffix picks the main host; the source goes as the only argument.
		ServerApi.sendCommand("", listener, RequestCodes.GAME_LIST, source);
	}
}
