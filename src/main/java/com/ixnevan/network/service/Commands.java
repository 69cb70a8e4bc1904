/*
 * Command names that ServerApi sends as the "command" field of a request body; each constant's
 * value equals its name.
 */
package com.ixnevan.network.service;

public final class Commands {
	public static final String DEVICE_LOGIN = "DEVICE_LOGIN";
	public static final String LOGIN = "LOGIN";
	public static final String REGISTER = "REGISTER";
	public static final String SET_LANGUAGE = "SET_LANGUAGE";
	public static final String NOTIFICATION_LIST = "NOTIFICATION_LIST";
}
