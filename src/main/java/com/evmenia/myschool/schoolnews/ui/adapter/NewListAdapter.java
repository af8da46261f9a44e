/*
 * Adapts a list of NewsBean items to rows that show an optional picture, a title and a formatted
 * time. The list is held by reference, so changes its owner makes appear after
 * notifyDataSetChanged.
 */
package com.evmenia.myschool.schoolnews.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.entity.NewsBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 新闻、动态列表
 */
public class NewListAdapter extends BaseAdapter {
	private Context context;
	private List<NewsBean> newsList;

	public NewListAdapter(Context context, List<NewsBean> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public NewsBean getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: an existing convertView is reused, so every field below must be set
		// on each call.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_schoolnews_news, null);
		}
		NewsBean news = getItem(position);
		SimpleDraweeView picture = (SimpleDraweeView) convertView.findViewById(R.id.news_item_picture);
		// With no picture URL, the image view is removed from the layout and its URI cleared, so a
		// recycled row does not keep the previous item's image.
		picture.setVisibility(StringTool.isNotNull(news.picture) ? View.VISIBLE : View.GONE);
		picture.setImageURI(StringTool.isNotNull(news.picture) ? news.picture : null);
		((TextView) convertView.findViewById(R.id.news_item_title)).setText(news.title);
		((TextView) convertView.findViewById(R.id.news_item_time)).setText(StringTool.stringTimeFormat(news.time));
		return convertView;
	}
}
