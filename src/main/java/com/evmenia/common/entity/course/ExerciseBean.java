/*
 * Holds one homework row as read from JSON; every field is a string, score and flags included.
 */
package com.evmenia.common.entity.course;

/** 课后作业 */
public class ExerciseBean {
	public String subjectName;
	public String week;
	public String node;
	public String teacherName;
	public String isSubmit;
	public String exerciseTitle;
	public String isReviewing;
	public String score;
}
