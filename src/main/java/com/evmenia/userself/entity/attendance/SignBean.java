/*
 * One course, its teacher, and the sign-in records belonging to it.
 */
package com.evmenia.userself.entity.attendance;

import java.util.ArrayList;

/**
 * 考勤签到：一门课程及其签到记录
 */
public class SignBean {
	public String SUBJECT_NAME; // 课程名称
	public String TEACHER_NAME; // 老师
	public ArrayList<StudentSignBean> infoList = new ArrayList<StudentSignBean>(); // 签到记录
}
