/*
 * Feeds a teacher's timetable grid, where each list slot is one cell and null means empty. Cells
 * are drawn through DragAdapter.cellView with the course and class name as text. It has no move
 * support, and DragGridView checks for DragAdapter, so a grid using this adapter sends taps to the
 * teacher callback and never starts a drag.
 */
package com.evmenia.myschool.coursetable.ui.adapter.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmenia.myschool.coursetable.entity.TeacherCourseBean;

import java.util.ArrayList;

/**
 * 老师课表适配器：第一列为节次
 */
public class TeacherDragAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TeacherCourseBean> courseList;
	private int cellWidth;

	public TeacherDragAdapter(Context context, ArrayList<TeacherCourseBean> courseList, int cellWidth, int week) {
		this.context = context;
		this.courseList = courseList;
		this.cellWidth = cellWidth;
	}

	@Override
	public int getCount() {
		return courseList.size();
	}

	@Override
	public Object getItem(int position) {
		return courseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Here the row width is fixed, whereas DragAdapter takes its column count as a constructor
		// argument.
		TeacherCourseBean course = courseList.get(position);
		// 每行 8 格：节次列 + 7 天
		return DragAdapter.cellView(context, convertView, cellWidth, position, 8,
				course == null ? null : course.courseName + "@" + course.className);
	}
}
