/*
 * Backs a course grid whose list holds one slot per cell, row by row, with null for an empty cell;
 * the first cell of each row shows the period number instead of a course. getView and
 * TeacherDragAdapter both draw cells through the shared static cellView. moveCourse shifts a
 * course into an empty cell and reports the removal and the addition through AddClassIf, so the
 * host can follow the change.
 */
package com.evmenia.myschool.coursetable.ui.adapter.course;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.CourseBean;

import java.util.ArrayList;

/**
 * 学生课表适配器：第一列为节次，课程可拖到别的空格子
 */
public class DragAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CourseBean> courseList;
	private int cellWidth;
	private AddClassIf addClassIf;
	// 每行格子数（节次列 + 每周天数）
	private int columns;

	public DragAdapter(Context context, ArrayList<CourseBean> courseList, int cellWidth, int week,
			AddClassIf addClassIf, int courseNode, int columns) {
		this.context = context;
		this.courseList = courseList;
		this.cellWidth = cellWidth;
		this.addClassIf = addClassIf;
		this.columns = columns;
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
		CourseBean course = courseList.get(position);
		return cellView(context, convertView, cellWidth, position, columns,
				course == null ? null : course.subjectName + "@" + course.address);
	}

	/**
	 * 把 from 格的课程移到空格 to：先删除原位置，再在新位置添加
	 */
	public void moveCourse(int from, int to) {
		// The move is accepted only for a different, empty cell outside the period column. With
		// columns 8, to = 16 is refused because 16 % 8 == 0. The adapter refreshes in either case,
		// so a refused drop still redraws the grid.
		if (from != to && to % columns != 0 && courseList.get(to) == null) {
			// deleteClass is called while the course is still at from, and addClass once it sits
			// at to.
			addClassIf.deleteClass(from);
			courseList.set(to, courseList.get(from));
			courseList.set(from, null);
			addClassIf.addClass(to);
		}
		notifyDataSetChanged();
	}

	// 格子：第一列显示节次，其余显示课程
	static View cellView(Context context, View convertView, int width, int position, int columns, String text) {
		TextView cell = (TextView) convertView;
		// A new cell is sized and styled only when created; a recycled TextView keeps those
		// settings, so only text and background are reset below.
		if (cell == null) {
			cell = new TextView(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(width,
					context.getResources().getDimensionPixelSize(R.dimen.course_cell_height)));
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(11);
		}
		// Example with columns 8: position 17 gives 17 % 8 == 1, a course cell; position 16 is a
		// period cell showing 16 / 8 + 1 = 3.
		if (position % columns == 0) {
			cell.setText("" + (position / columns + 1));
			cell.setBackgroundResource(R.color.course_node_bg);
		} else {
			cell.setText(text);
			cell.setBackgroundResource(text == null ? android.R.color.white : R.color.course_cell_bg);
		}
		return cell;
	}

	public interface AddClassIf {
		public void addClass(int position);

		public void deleteClass(int position);
	}
}
