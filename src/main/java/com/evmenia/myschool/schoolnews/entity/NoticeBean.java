/*
 * Plain data holder for a notice's code, title, time and content.
 */
package com.evmenia.myschool.schoolnews.entity;

/**
 * 校园公告
 */
public class NoticeBean {
	public String noticeCode;
	public String title;
	public String time;
	public String content;
}
