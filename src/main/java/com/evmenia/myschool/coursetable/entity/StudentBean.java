/*
 * The upper-case field names match the JSON keys, which Gson maps by field name.
 */
package com.evmenia.myschool.coursetable.entity;

/**
 * 课程中的学生或教师
 */
public class StudentBean {
	public String CARD;
	public String USER_ZHNAME;
	public String AVATAR_URL;
	public String sortLetters; // 姓名首字母，分组用
}
