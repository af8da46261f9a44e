/*
 * One lesson in a teacher's timetable; it is Serializable so it can travel in an Intent extra.
 */
package com.evmenia.myschool.coursetable.entity;

import java.io.Serializable;

/**
 * 老师课表中的一节课
 */
public class TeacherCourseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String node;
	public String weekDay;
	public String courseName;
	public String className; // 上课班级
	public String address;
}
