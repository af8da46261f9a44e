/*
 * Timetable reply: totalWeek as an int and the lessons as CourseBean items.
 */
package com.evmenia.myschool.coursetable.entity;

import java.util.ArrayList;

/**
 * 一周的课表
 */
public class CourseTable {
	public int totalWeek;
	public ArrayList<CourseBean> courseList;
}
