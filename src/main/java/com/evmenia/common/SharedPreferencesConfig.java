/*
 * Stores string settings in one private preferences file, which CommonTool, GlobalParams, UiTool
 * and NetConnect read and write through these two calls.
 */
package com.evmenia.common;

import android.content.Context;

/**
 * The app's one preferences file. A missing value reads as "".
 */
public class SharedPreferencesConfig {
	private static final String NAME = "evmenia";

	public static void saveStringConfig(Context context, String key, String value) {
		// commit writes synchronously, so a read made right after this call already sees the new
		// value.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getStringConfig(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
