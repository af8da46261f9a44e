/*
 * One comment on a course, with its author's name, age and avatar.
 */
package com.evmenia.myschool.coursetable.entity;

/**
 * 课程评论
 */
public class CommentBean {
	public String avatarUrl;
	public String sex; // 男 / 女
	public String xm; // 姓名
	public String age;
	public String discussTime;
	public String discussContent;
}
