/*
 * Plain data holder for one news item's code, title, time and picture.
 */
package com.evmenia.myschool.schoolnews.entity;

/**
 * 校园新闻 / 动态
 */
public class NewsBean extends News {
	public String newsCode;
	public String title;
	public String time;
	public String picture;
}
