/*
 * Small helpers for debug logging under the tag "evmenia", clearing the signed-in user's stored
 * fields, a teacher check against the stored userType, and a path inside the app's files
 * directory.
 */
package com.evmenia.common;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class CommonTool {

	public static void showLog(String msg) {
		Log.d("evmenia", String.valueOf(msg));
	}

	/** 清空登录用户的数据 */
	public static void clearUserData(Context context) {
		// Writing "" instead of removing the keys works because getStringConfig also returns ""
		// for a missing key, so later reads see no user either way.
		for (String key : new String[] { "card", "token", "id", "userZhName", "userType" })
			SharedPreferencesConfig.saveStringConfig(context, key, "");
	}

	/** 用户类型 "2" 为教师, "1" 为学生 */
	public static boolean isTeacher() {
		return "2".equals(SharedPreferencesConfig.getStringConfig(GlobalParams.context, "userType"));
	}

	/** name 在应用文件目录中的路径 */
	public static String initImagePath(Context context, String name) {
		return new File(context.getFilesDir(), name).getAbsolutePath();
	}
}
