package com.ixnevan.network.request;

import com.ixnevan.network.ResponseListener;
import com.ixnevan.network.service.ServerApi;

public final class VipRequests {

	/** Sends the game's code as a command to the VIP host. */
	public static void request(ResponseListener listener, String code) {
		// The suffix "_VIP" selects the PREF_HOST_VIP and PREF_PORT_VIP preferences. No arguments
		// go with the code.
		ServerApi.sendCommand("_VIP", listener, code);
	}
}
