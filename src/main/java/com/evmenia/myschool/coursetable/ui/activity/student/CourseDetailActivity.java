/*
 * Shows one lesson's details as text. The CourseBean in the "course" extra gives the name,
 * teacher, place and period, the "currentWeek" extra gives the week, and CourseConfig turns
 * weekDay into its display name.
 */
package com.evmenia.myschool.coursetable.ui.activity.student;

import android.os.Bundle;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.CourseBean;
import com.evmenia.userself.config.CourseConfig;

/**
 * 学生课程详情
 */
public class CourseDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		((TextView) findViewById(R.id.tv_common_title)).setText("课程详情");
		// The caller must put a CourseBean under "course"; without it, course is null when the
		// text is built.
		CourseBean course = (CourseBean) getIntent().getSerializableExtra("course");
		((TextView) findViewById(R.id.course_detail_text)).setText("课程：" + course.subjectName
				+ "\n教师：" + course.teacherName + "\n地点：" + course.address
				+ "\n时间：第" + getIntent().getStringExtra("currentWeek") + "周 " + CourseConfig.getWeekShowValue(course.weekDay)
				+ " 第" + course.node + "节");
	}
}
