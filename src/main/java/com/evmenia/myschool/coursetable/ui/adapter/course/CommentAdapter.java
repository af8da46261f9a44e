/*
 * Binds a list of comment records to list rows, one inflated row per comment showing avatar,
 * gender icon, name, age, time and text. getView reuses recycled rows through a ViewHolder stored
 * as the row's tag, so the child lookups run only when a row is first inflated. Every field is set
 * on each call, either to data or to empty text, a null image or GONE. That way a recycled row
 * never keeps values from the comment it showed before.
 */
package com.evmenia.myschool.coursetable.ui.adapter.course;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenia.common.CommonTool;
import com.evmenia.common.StringTool;
import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.CommentBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 评论适配器
 * 
 */
public class CommentAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and to load the gender drawables from its resources.
	 */
	private Activity context = null;
	/**
	 * Held by reference, not copied; getCount reads its size directly, so it must be non-null once
	 * the adapter is attached to a list.
	 */
	private ArrayList<CommentBean> commentData;
	
	public CommentAdapter(Activity context, ArrayList<CommentBean> commentData) {
		this.context = context;
		this.commentData = commentData;
	}

	@Override
	public int getCount() {
		return commentData.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list yields null, but a position past the end of a non-empty list still throws
		// from ArrayList.get.
		return commentData != null && commentData.size() > 0 ? commentData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids follow the index rather than the comment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled row to reuse, a new row is inflated without a parent and its child
		// views are cached in a fresh holder.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_comment_item, null);
			holder = new ViewHolder();
			holder.commentIcon = (SimpleDraweeView) convertView.findViewById(R.id.comment_icon);
			holder.commentSexType = (ImageView) convertView
					.findViewById(R.id.comment_sex_icon); // 性别
			holder.commentNameText = (TextView) convertView.findViewById(R.id.comment_name);
			holder.commentAgeText = (TextView) convertView.findViewById(R.id.comment_age);
			holder.commentInfoText = (TextView) convertView.findViewById(R.id.comment_info_text);
			holder.commentTimeText = (TextView) convertView.findViewById(R.id.comment_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentBean comment = commentData.get(position);
		// An avatar value that already contains the portal base address is loaded as is; any other
		// value is treated as a path and appended to that base, e.g. "/a.png" becomes base +
		// "/a.png".
		if (StringTool.isNotNull(comment.avatarUrl)) {
			if (comment.avatarUrl.contains("https://campus.example/portal")) {
				CommonTool.showLog("comment.avatarUrl ---- " + comment.avatarUrl);
				holder.commentIcon.setImageURI(Uri.parse(comment.avatarUrl));
			} else {
				CommonTool.showLog("comment.avatarUrl ---- https://campus.example/portal"+ comment.avatarUrl);
				holder.commentIcon.setImageURI(Uri.parse("https://campus.example/portal"+ comment.avatarUrl));
			}
		} else {
			// Clears the image so a recycled row does not keep the previous commenter's avatar.
			holder.commentIcon.setImageURI((Uri) null);
		}
	    
		// Comparing from the literal side is null-safe: "男" picks ico_n, "女" picks ico_m, and any
		// other value, including null, hides the icon.
		if ("男".equals(comment.sex)) {
			holder.commentSexType.setVisibility(View.VISIBLE);
			holder.commentSexType.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_n));
		} else if ("女".equals(comment.sex)) {
			holder.commentSexType.setVisibility(View.VISIBLE);
			holder.commentSexType.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_m));
		} else {
			holder.commentSexType.setVisibility(View.GONE);
		}
		if (StringTool.isNotNull(comment.xm)) {
			holder.commentNameText.setText(comment.xm); // 姓名
		} else {
			holder.commentNameText.setText("");
		}
		if (StringTool.isNotNull(comment.age)) {
			// The age gets the "岁" suffix, e.g. "20" is shown as "20岁".
			holder.commentAgeText.setText(comment.age + "岁");
		} else {
			holder.commentAgeText.setText("");
		}
		if (StringTool.isNotNull(comment.discussTime)) {
			// The raw time string is reformatted by StringTool.stringTimeFormat before display.
			holder.commentTimeText.setText(StringTool.stringTimeFormat(comment.discussTime));
		} else {
			holder.commentTimeText.setText("");
		}
		if (StringTool.isNotNull(comment.discussContent)) {
			holder.commentInfoText.setText(comment.discussContent); // 评论内容
		} else {
			holder.commentInfoText.setText("");
		}
		return convertView;
	}

	/**
	 * Child views of one row, looked up once at inflation and reused on every later bind of that
	 * row.
	 */
	private class ViewHolder {
		public SimpleDraweeView commentIcon; // 头像
		public ImageView commentSexType; // 性别
		public TextView commentNameText; // 姓名
		public TextView commentAgeText; // 年龄
		public TextView commentInfoText; // 评论内容
		public TextView commentTimeText; // 时间 
	}

}
