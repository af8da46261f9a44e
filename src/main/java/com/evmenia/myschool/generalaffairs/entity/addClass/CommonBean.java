/*
 * Holds only a public status field, which callers read directly.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

/**
 * 添加、删除班级的结果：status "1" 成功，否则失败
 */
public class CommonBean {
	public String status;
}
