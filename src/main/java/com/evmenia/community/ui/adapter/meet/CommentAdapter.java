/*
 * Adapter for a meet-up's comments: each row inflates meet_comment_item only when no recycled view
 * is given, then refills the avatar, nickname, formatted time and text from the bean at that
 * position.
 */
package com.evmenia.community.ui.adapter.meet;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.community.R;
import com.evmenia.community.entity.meet.MeetCommentBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 约会评论列表：头像、昵称、时间、内容
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List<MeetCommentBean> list;

	public CommentAdapter(Context context, List<MeetCommentBean> list) {
		this.context = context;
		// The list is held, not copied, so later changes the owner makes to it are what the rows
		// show.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MeetCommentBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, since the beans carry no comment id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.meet_comment_item, parent, false);
		}
		MeetCommentBean bean = list.get(position);
		// isNotNull also rejects blank text and the literal "null", so such values never reach
		// Uri.parse.
		if (StringTool.isNotNull(bean.avatarUrl)) {
			((SimpleDraweeView) convertView.findViewById(R.id.comment_head_img)).setImageURI(Uri.parse(bean.avatarUrl));
		}
		((TextView) convertView.findViewById(R.id.comment_nick_name_tv)).setText(bean.nickName);
		((TextView) convertView.findViewById(R.id.comment_time_tv)).setText(StringTool.stringTimeFormat(bean.addTime));
		((TextView) convertView.findViewById(R.id.comment_content_tv)).setText(bean.commentInfo);
		return convertView;
	}
}
