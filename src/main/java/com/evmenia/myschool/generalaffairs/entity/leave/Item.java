package com.evmenia.myschool.generalaffairs.entity.leave;

/**
 * 班级列表条目：mClass 为学院加班级名，id 为删除时用的 fdyrefId
 */
public class Item {
	public String mClass;
	public String id;
}
