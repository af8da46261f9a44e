package com.evmenia.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringTool {
	private static final String MINUTE = "yyyy-MM-dd HH:mm";

	/** 非空、非空白且不是 "null" */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
	}

	public static String getNotNullStr(String str) {
		return isNotNull(str) ? str : "";
	}

	/**
	 * Server time "yyyy-MM-dd HH:mm:ss[.S]" to "yyyy-MM-dd HH:mm"; text that is no such time comes
	 * back as it is ("" for null).
	 */
	public static String stringTimeFormat(String time) {
		if (!isNotNull(time))
			return "";
		try {
			SimpleDateFormat format = new SimpleDateFormat(MINUTE, Locale.CHINA);
			return format.format(format.parse(time));
		} catch (Exception e) {
			return time;
		}
	}

	/** "yyyy-MM-dd HH:mm[...]" to millis; 0 when it is no such time. */
	public static long getLongFromString(String time) {
		try {
			return new SimpleDateFormat(MINUTE, Locale.CHINA).parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 标题用: 前10个字 */
	public static String getPrefixString(String str) {
		return cut(str, 10);
	}

	/** 分享用: 前50个字 */
	public static String cutShareStr(String str) {
		return cut(str, 50);
	}

	private static String cut(String str, int max) {
		str = getNotNullStr(str);
		return str.length() > max ? str.substring(0, max) + "..." : str;
	}
}
