/*
 * Shows one teacher course as a single text block. It reads the TeacherCourseBean passed under the
 * intent extra "course" and writes its name, class, address, weekday and period into the detail
 * layout's text view.
 */
package com.evmenia.myschool.coursetable.ui.activity.teacher;

import android.os.Bundle;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.TeacherCourseBean;
import com.evmenia.userself.config.CourseConfig;

/**
 * 老师课程详情
 */
public class TeacherCourseDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		((TextView) findViewById(R.id.tv_common_title)).setText("课程详情");
		// The starting intent must put a TeacherCourseBean under the key "course".
		TeacherCourseBean course = (TeacherCourseBean) getIntent().getSerializableExtra("course");
		((TextView) findViewById(R.id.course_detail_text)).setText("课程：" + course.courseName
				+ "\n班级：" + course.className + "\n地点：" + course.address
				+ "\n时间：" + CourseConfig.getWeekShowValue(course.weekDay) + " 第" + course.node + "节");
	}
}
