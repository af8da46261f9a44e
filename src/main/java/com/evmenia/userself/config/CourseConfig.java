/*
 * Maps weekday numbers to Chinese weekday labels for display.
 */
package com.evmenia.userself.config;

/**
 * 课程相关配置
 */
public class CourseConfig {
	private static final String[] WEEK_SHOW = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	/**
	 * "1".."7" 转为 周一..周日，其他值原样返回
	 */
	public static String getWeekShowValue(String week) {
		int index = "1234567".indexOf(week);
		// The length check stops substring matches: "3" gives index 2 and so 周三, but "12" is
		// returned unchanged.
		return week.length() == 1 && index >= 0 ? WEEK_SHOW[index] : week;
	}
}
