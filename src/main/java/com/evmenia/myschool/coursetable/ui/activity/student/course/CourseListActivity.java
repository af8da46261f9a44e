/*
 * Lets a student add a course to an empty timetable cell. onCreate loads the student's courses for
 * the given week, and the list shows each subject name once. A tap fills the chosen course with
 * the cell's period, weekday and week, then posts it. Both requests go through send, which shows
 * the progress dialog, and handleFirst closes it. A what of 1 is the list reply; any other what
 * ends the screen with RESULT_OK, and the add request uses 2.
 */
package com.evmenia.myschool.coursetable.ui.activity.student.course;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.CourseBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择课程，添加到课表中的空格子（position）和周次（week），成功后返回 RESULT_OK
 */
public class CourseListActivity extends BaseActivity {
	// 每行 8 格：节次列 + 7 天
	private static final int COLUMNS = 8;
	private ArrayList<CourseBean> courses = new ArrayList<CourseBean>();
	private int position;
	private String week;

	private BaseHandler courseHandler = new BaseHandler(this) {
		@Override
		public void handleMsg(int what, String detail) {
			try {
				if (what == 1) {
					ArrayList<CourseBean> temp = JsonTool.paraseObject(new JSONObject(detail)
							.getJSONArray("resultList").toString(), new TypeToken<ArrayList<CourseBean>>() {
							}.getType());
					// 同名课程只列一次
					ArrayList<String> names = new ArrayList<String>();
					// names and courses grow together, so row i of the shown list is
					// courses.get(i) in onItemClick; a later course whose name is already listed
					// is dropped.
					for (CourseBean course : temp) {
						if (!names.contains(course.subjectName)) {
							names.add(course.subjectName);
							courses.add(course);
						}
					}
					((ListView) findViewById(R.id.course_list)).setAdapter(new ArrayAdapter<String>(
							CourseListActivity.this, android.R.layout.simple_list_item_1, names));
				} else {
					setResult(RESULT_OK);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleFirst() {
			closeProgress();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);
		position = getIntent().getIntExtra("position", 0);
		week = getIntent().getStringExtra("week");
		((TextView) findViewById(R.id.tv_common_title)).setText("添加课程");
		((ListView) findViewById(R.id.course_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				CourseBean course = courses.get(index);
				// position counts cells row by row, eight per row: position 19 gives node 19/8+1 =
				// 3 and weekDay 19%8 = 3. Column 0 is the period column, so day cells in columns 1
				// to 7 give weekDay 1 to 7.
				course.node = "" + (position / COLUMNS + 1);
				course.weekDay = "" + position % COLUMNS;
				course.studyWeek = week;
				course.opType = "1";
				course.subjectSource = "1";
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", GlobalParams.getUserPassword());
				// The whole bean goes into params, so Gson writes it as a nested timeTables object
				// inside the params JSON.
				params.put("timeTables", course);
				send("/apptabletimeapi/operTimeTable", params, 2);
			}
		});
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("week", week);
		send("/apptabletimeapi/queryPersonalTimeTable", params, 1);
	}

	private void send(String path, Map<String, Object> params, int what) {
		showProgress();
		netConnect.addNet(new NetParam(this, path, params, courseHandler, what));
	}
}
