/*
 * Adapts NoticeBean items to Android's built-in two-line row, with the title on the first line and
 * the formatted time on the second. It reads the caller's list directly, so NoticeByMeActivity
 * fills rows by appending to its own list and notifying.
 */
package com.evmenia.myschool.schoolnews.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.myschool.schoolnews.entity.NoticeBean;

import java.util.List;

/**
 * 公告列表：标题与时间
 */
public class NoticeListAdapter extends BaseAdapter {
	private Context context;
	private List<NoticeBean> noticeList;

	public NoticeListAdapter(Context context, List<NoticeBean> noticeList) {
		this.context = context;
		this.noticeList = noticeList;
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public NoticeBean getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both text views are overwritten each time, so no
		// stale text remains.
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).title);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(StringTool.stringTimeFormat(getItem(position).time));
		return convertView;
	}
}
