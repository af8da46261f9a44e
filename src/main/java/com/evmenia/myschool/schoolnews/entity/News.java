/*
 * Base type whose id field NewsBean inherits alongside its own fields.
 */
package com.evmenia.myschool.schoolnews.entity;

/**
 * 新闻与动态的公共部分
 */
public class News {
	public String id;
}
