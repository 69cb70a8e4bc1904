/*
 * Command names for lobby requests; GAME_LIST is sent as this exact string.
 */
package com.ixnevan.network.request;

public final class RequestCodes {
	public static final String GAME_LIST = "GAME_LIST";
}
