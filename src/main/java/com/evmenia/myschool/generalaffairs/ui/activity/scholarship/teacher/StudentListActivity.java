/*
 * Shows a fixed list of three student names, returns the tapped one to the caller as the result,
 * and closes right after.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.scholarship.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.myschool.R;

/**
 * 类描述：选择学生（静态数据），选中的姓名以 extra "type" 返回
 */
public class StudentListActivity extends BaseActivity {
	/**
	 * Array indexes match list positions, because the adapter shows this array in order.
	 */
	private String[] students = { "张三", "李四", "王五" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 标题加列表，与活动列表同一布局
		setContentView(R.layout.huodong_activity_teacher_list);
		((TextView) findViewById(R.id.tv_common_title)).setText("选择学生");
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, students));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name goes under the extra "type" with RESULT_OK. Leaving with back instead
				// keeps the default RESULT_CANCELED with no data.
				setResult(RESULT_OK, new Intent().putExtra("type", students[position]));
				finish();
			}
		});
	}
}
