package com.ixnevan.utils;

public final class LanguageConfig {
	/** The language used when none is saved; kept in step with the saved one by the login home. */
	public static String currentLanguage = "en";
}
