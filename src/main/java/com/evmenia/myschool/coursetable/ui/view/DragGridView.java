/*
 * Timetable grid that routes taps and a long-press drag. A tap on a non-period cell goes to
 * GridClickIF: to the student callback when the adapter is a DragAdapter, otherwise to the teacher
 * callback. A long press on a filled DragAdapter cell dims that cell and records its position.
 * onTouchEvent then ends the drag on the next up or cancel event and moves the course through
 * moveCourse only on up.
 */
package com.evmenia.myschool.coursetable.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evmenia.myschool.coursetable.ui.adapter.course.DragAdapter;

/**
 * 课表表格：点击格子交给界面处理，长按学生的课程可拖到别的空格子
 */
public class DragGridView extends GridView {
	private GridClickIF gridClickIF;
	// 拖动中的格子，INVALID_POSITION 为未拖动
	private int dragPosition = INVALID_POSITION;
	private View dragView;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第一列是节次
				if (gridClickIF == null || position % getNumColumns() == 0) {
					return;
				}
				if (getAdapter() instanceof DragAdapter) {
					gridClickIF.queryStudentCourseClick(position);
				} else {
					gridClickIF.queryTeacherCourseClick(position);
				}
			}
		});
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a DragAdapter cell whose item is non-null starts a drag. Returning false
				// leaves other long presses unhandled.
				if (getAdapter() instanceof DragAdapter && getAdapter().getItem(position) != null) {
					dragPosition = position;
					dragView = view;
					view.setAlpha(0.5f);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (dragPosition >= 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			// The drop cell is the one under the finger on release. pointToPosition gives
			// INVALID_POSITION when no cell is there, and then nothing moves.
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			dragView.setAlpha(1f);
			if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION) {
				((DragAdapter) getAdapter()).moveCourse(dragPosition, to);
			}
			dragPosition = INVALID_POSITION;
		}
		// The event still goes on to GridView, so scrolling and item clicks keep working during
		// and after a drag.
		return super.onTouchEvent(ev);
	}

	public void setGridClickIF(GridClickIF gridClickIF) {
		this.gridClickIF = gridClickIF;
	}

	public interface GridClickIF {
		public void addStudentCourseClick(int position);

		public void queryStudentCourseClick(int position);

		public void queryTeacherCourseClick(int position);
	}
}
