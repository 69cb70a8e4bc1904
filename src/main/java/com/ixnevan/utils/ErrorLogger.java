/*
 * Has three overloads: a fixed ixnevan tag at debug level, a given tag at debug level, and a given
 * tag with a Throwable at error level.
 */
package com.ixnevan.utils;

import android.util.Log;

/** Writes the app's diagnostics to Logcat. */
public final class ErrorLogger {

	public static void log(String message) {
		Log.d("ixnevan", message);
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void log(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}
}
