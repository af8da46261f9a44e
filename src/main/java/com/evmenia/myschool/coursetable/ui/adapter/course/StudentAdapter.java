/*
 * Shows the students or teachers of a course as rows with an avatar, a name and a chat button, and
 * implements SectionIndexer so a list can map initial letters to positions. getView recycles rows
 * through a ViewHolder tag and binds a new chat listener on every call, which opens a chat with
 * the row's CARD and USER_ZHNAME. The section methods read each StudentBean's sortLetters and need
 * it to be non-empty.
 */
package com.evmenia.myschool.coursetable.ui.adapter.course;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.StudentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.CCPAppManager;

import java.util.ArrayList;

/**
 * 描述：课程详情中 学生或教师展示 适配器
 * 
 */
public class StudentAdapter extends BaseAdapter implements SectionIndexer {

	private Activity context = null;
	/**
	 * Held by reference; getCount and the section methods read it directly, so it must be
	 * non-null.
	 */
	private ArrayList<StudentBean> studentData;

	public StudentAdapter(Activity context, ArrayList<StudentBean> studentData) {
		this.context = context;
		this.studentData = studentData;
	}

	@Override
	public int getCount() {
		return studentData.size();
	}

	@Override
	public Object getItem(int position) {
		return studentData != null && studentData.size() > 0 ? studentData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_student_item, null);
			holder = new ViewHolder();
			holder.student_icon = (SimpleDraweeView) convertView.findViewById(R.id.student_icon);
			holder.student_name = (TextView) convertView.findViewById(R.id.student_name);
			holder.student_chat_btn = (ImageView) convertView.findViewById(R.id.student_chat_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StudentBean student = studentData.get(position);
		// Same avatar rule as in the comment list: values already containing the portal base
		// address load unchanged, other values are appended to that base.
		if (StringTool.isNotNull(student.AVATAR_URL)) {
			if (student.AVATAR_URL.contains("https://campus.example/portal")) {
				holder.student_icon.setImageURI(Uri.parse(student.AVATAR_URL));
			} else {
				holder.student_icon.setImageURI(Uri.parse("https://campus.example/portal"+ student.AVATAR_URL));
			}
		} else {
			// Clears the image so a recycled row does not keep another person's avatar.
			holder.student_icon.setImageURI((Uri) null);
		}
		holder.student_name.setText(student.USER_ZHNAME);
		// The listener is replaced on each bind and captures this call's final student, so a
		// recycled row always chats with the person it currently shows.
		holder.student_chat_btn.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CCPAppManager.startChattingAction(context, student.CARD, student.USER_ZHNAME);
					}
				});
		return convertView;
	}

	private class ViewHolder {
		public ImageView student_chat_btn;
		public SimpleDraweeView student_icon;
		public TextView student_name;
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied; callers get only the position and section mapping
		// below.
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the character code of the first sortLetters character, e.g. "Z"
		// gives 90.
		return studentData.get(position).sortLetters.charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first index whose upper-cased first letter equals the
		// section code, e.g. 65 matches "a…" or "A…"; returns -1 when nothing matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = studentData.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	private String getAlpha(String str) {
		// Takes the first character after trimming and upper-cases it; letters A–Z are returned,
		// and anything else, such as a digit or a Chinese character, becomes "#". An empty or
		// blank string throws here.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

}
