/*
 * Shows the new-activity form and sets its title. The add button opens a date-time picker that
 * writes the chosen time back into the date field.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.huodong.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.myschool.R;
import com.evmenia.myschool.lectures.view.DateTimePickDialogUtil;

/**
 * 类描述：新增活动（静态表单：主题、地点、时间、人数）
 */
public class AddHuodongActivity extends BaseActivity implements View.OnClickListener {
	private EditText add_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_activity_teacher_add);
		((TextView) findViewById(R.id.tv_common_title)).setText("新增活动");
		add_date = (EditText) findViewById(R.id.add_date);
		findViewById(R.id.img_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The field's current text seeds the picker. Text in the picker's format reopens at that
		// time; anything else starts from now.
		new DateTimePickDialogUtil(this, add_date.getText().toString()).dateTimePicKDialog(add_date);
	}
}
