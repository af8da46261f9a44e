/*
 * Fixed two-row menu adapter: position 0 is publish notice and position 1 is my notices.
 */
package com.evmenia.myschool.schoolnews.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 右上角“+”菜单：发布公告、我的公告
 */
public class RightMoreAdapter extends ArrayAdapter<String> {

	public RightMoreAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1, new String[]{"发布公告", "我的公告"});
	}
}
