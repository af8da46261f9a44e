/*
 * Lets a teacher fill in a new log entry. The date field starts at the current time, and a tap on
 * img_add opens DateTimePickDialogUtil to change it. A tap on the add row drops down a popup of
 * the three logTypes. init wires both listeners and binds the popup items; a chosen position
 * writes the matching label into typeTv and closes the popup.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.log.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.UiTool;
import com.evmenia.common.view.CommonPopControl;
import com.evmenia.myschool.R;
import com.evmenia.myschool.lectures.view.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：新增日志
 */
public class AddLogActivity extends BaseActivity implements View.OnClickListener,
		CommonPopControl.OnDismiss {
	private TextView typeTv;
	private LinearLayout add;
	private CommonPopControl typeControl;
	private ImageView img_add;
	private EditText add_date;
	/**
	 * Field initializers run top to bottom when the activity object is built, so formatter and
	 * curDate must come before str; str is that moment formatted as year, month, day, then 24-hour
	 * hours and minutes.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	// 获取当前时间
	Date curDate = new Date(System.currentTimeMillis());

	String str = formatter.format(curDate);
	/**
	 * Passed to DateTimePickDialogUtil as its starting value; it equals str and is never
	 * reassigned in this class, even after a date is picked.
	 */
	private String initEndDateTime = str;

	private String[] logTypes = { "党员发展", "学生谈心", "玩玩暧昧" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_activity_teacher_add_log);
		init();
	}

	public void init() {
		((TextView) findViewById(R.id.tv_common_title)).setText("新增日志");
		img_add = (ImageView) findViewById(R.id.img_add);
		add_date = (EditText) findViewById(R.id.add_date);
		img_add.setOnClickListener(this);
		add_date.setText(str);

		typeTv = (TextView) findViewById(R.id.typeTv);
		add = (LinearLayout) findViewById(R.id.add);
		add.setOnClickListener(this);
		typeControl = new CommonPopControl(this, this);

		// Show the first type by default so typeTv is never empty before a choice; the popup
		// position indexes logTypes directly.
		typeTv.setText(logTypes[0]);
		// The popup width is 240 dp converted to pixels for the screen's density.
		typeControl.bindCornerLayout(logTypes, new CommonPopControl.OnItemClickLis() {
			@Override
			public void onItemClick(int position) {
				typeTv.setText(logTypes[position]);
				typeControl.dismiss();
			}
		}, UiTool.dpToPx(this, 240));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_add) {
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					AddLogActivity.this, initEndDateTime);
			dateTimePicKDialog.dateTimePicKDialog(add_date);
		} else if (id == R.id.add) {
			typeControl.showAsDropDown(add);
		}
	}

	/**
	 * Required by CommonPopControl.OnDismiss; it is left empty, so closing the popup has no side
	 * effect here.
	 */
	@Override
	public void onDismiss() {

	}
}
