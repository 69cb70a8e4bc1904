package com.ixnevan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInstallChecker {

	/** Whether a reply's command is the one a request was sent with. */
	public static boolean matches(String command, String code) {
		// code is checked first, so a null command gives false instead of throwing; code itself
		// must not be null.
		return code.equals(command);
	}

	/**
	 * Flag 0 asks for no extra package details; only a package that is not found gives false.
	 */
	public static boolean isInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
