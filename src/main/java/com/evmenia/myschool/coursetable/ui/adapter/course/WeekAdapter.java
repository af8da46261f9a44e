/*
 * Lists week labels as plain text rows. The label equal to currentWeek gets "(本周)" appended, and
 * the label equal to requestWeek gets the selected colour while all others get the unselected one.
 */
package com.evmenia.myschool.coursetable.ui.adapter.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenia.myschool.R;

import java.util.ArrayList;

/**
 * 周次选择列表：标出本周和所选的周
 */
public class WeekAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> weekData;
	/**
	 * Label of the selected week. It is compared with equals, so it must match a weekData entry
	 * exactly to be highlighted.
	 */
	private String requestWeek;
	// 本周，如“第3周”
	public String currentWeek;

	public WeekAdapter(Context context, ArrayList<String> weekData, String requestWeek, String currentWeek) {
		this.context = context;
		this.weekData = weekData;
		this.requestWeek = requestWeek;
		this.currentWeek = currentWeek;
	}

	@Override
	public int getCount() {
		return weekData.size();
	}

	@Override
	public Object getItem(int position) {
		return weekData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		// Padding is set only on a new view, since a reused one already has it. Text and colour
		// are reset on every bind because the row may now hold another week.
		if (text == null) {
			text = new TextView(context);
			int padding = context.getResources().getDimensionPixelSize(R.dimen.course_week_padding);
			text.setPadding(padding, padding, padding, padding);
		}
		String week = weekData.get(position);
		text.setText(week.equals(currentWeek) ? week + "(本周)" : week);
		text.setTextColor(context.getResources().getColor(
				week.equals(requestWeek) ? R.color.course_week_on : R.color.course_week_off));
		return text;
	}
}
