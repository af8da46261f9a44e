package com.evmenia.common;

import android.content.Context;

/**
 * The signed-in user, read from the stored preferences through the application context that
 * EvmeniaApplication gives with setContext.
 */
public class GlobalParams {
	static Context context;

	public static void setContext(Context cx) {
		context = cx;
	}

	/** 登录令牌 */
	public static String getUserPassword() {
		return SharedPreferencesConfig.getStringConfig(context, "token");
	}

	/** 学号/工号 */
	public static String getUserName() {
		return SharedPreferencesConfig.getStringConfig(context, "card");
	}

	public static String getUserZhName() {
		return SharedPreferencesConfig.getStringConfig(context, "userZhName");
	}

	public static String getId() {
		return SharedPreferencesConfig.getStringConfig(context, "id");
	}
}
