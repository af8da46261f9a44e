/*
 * One lesson in a student's timetable. CourseListActivity fills node, weekDay, studyWeek, opType
 * and subjectSource before posting it as timeTables.
 */
package com.evmenia.myschool.coursetable.entity;

import java.io.Serializable;

/**
 * 学生课表中的一节课
 */
public class CourseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String node; // 节次
	public String weekDay; // 星期（1-7）
	public String studyWeek; // 教学周
	public String opType; // 1 添加，0 删除
	public String opTime;
	public String address;
	public String classNo;
	public String classSort;
	public String courseId;
	public String subjectCode;
	public String subjectId;
	public String subjectName;
	public String subjectSource; // 1 学生自己添加
	public String sutdentId;
	public String teacherName;
}
