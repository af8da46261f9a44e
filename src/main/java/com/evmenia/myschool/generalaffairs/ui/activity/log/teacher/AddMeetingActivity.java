/*
 * Collects a new meeting: a date, a type and attendee names. add_date starts at the current time,
 * and img_add lets the user change it through DateTimePickDialogUtil. The type is picked from a
 * 240 dp drop-down of meetingTypes. Tapping add_num starts StudentListActivity with request code
 * 1. onActivityResult acts only on that code with RESULT_OK, reads the extra type and passes it to
 * initData, which appends one name row to add_engeged_layout for each successful return.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.log.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.CommonTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.view.CommonPopControl;
import com.evmenia.myschool.R;
import com.evmenia.myschool.generalaffairs.ui.activity.scholarship.teacher.StudentListActivity;
import com.evmenia.myschool.lectures.view.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：辅导员新增会议
 */
public class AddMeetingActivity extends BaseActivity implements View.OnClickListener,
		CommonPopControl.OnDismiss {
	private TextView typeTv;
	private LinearLayout add;
	private CommonPopControl typeControl;
	private ImageView img_add,add_num;
	private EditText add_date;
	/**
	 * The initializers run in declaration order when the object is created, so str depends on
	 * formatter and curDate already being set; str holds the creation time as year-month-day
	 * hour:minute.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	// 获取当前时间
	Date curDate = new Date(System.currentTimeMillis());

	String str = formatter.format(curDate);
	private String initEndDateTime = str;

	private String[] meetingTypes = { "班会", "班委会", "座谈会" };
	
	/**
	 * Kept across returns from the student picker: when the returned Intent is null, the earlier
	 * value (or null on the first return) is what reaches initData.
	 */
	String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_activity_teacher_add_meeting);
		init();
	}

	public void init() {
		((TextView) findViewById(R.id.tv_common_title)).setText("新增会议");
		img_add = (ImageView) findViewById(R.id.img_add);
		add_date = (EditText) findViewById(R.id.add_date);
		img_add.setOnClickListener(this);
		add_date.setText(str);
		add_num = (ImageView) findViewById(R.id.add_num);
		add_num.setOnClickListener(this);
		
		typeTv = (TextView) findViewById(R.id.typeTv);
		add = (LinearLayout) findViewById(R.id.add);
		add.setOnClickListener(this);
		typeControl = new CommonPopControl(this, this);

		// typeTv starts at index 0, and each later pick replaces it with meetingTypes[position],
		// so the popup order must match the array order.
		typeTv.setText(meetingTypes[0]);
		typeControl.bindCornerLayout(meetingTypes, new CommonPopControl.OnItemClickLis() {
			@Override
			public void onItemClick(int position) {
				typeTv.setText(meetingTypes[position]);
				typeControl.dismiss();
			}
		}, UiTool.dpToPx(this, 240));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_add) {
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					AddMeetingActivity.this, initEndDateTime);
			dateTimePicKDialog.dateTimePicKDialog(add_date);
		} else if (id == R.id.add_num) {
			Intent intent = new Intent(this,StudentListActivity.class);
			// Request code 1 is the only one onActivityResult acts on, so it must stay in step
			// with the check there.
			startActivityForResult(intent, 1);
		} else if (id == R.id.add) {
			typeControl.showAsDropDown(add);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==1 && resultCode == RESULT_OK) {
			if (data!=null) {
				// getSerializableExtra returns a Serializable; this cast requires the picker to
				// have stored a String, and any other type throws ClassCastException here.
				result = (String) data.getSerializableExtra("type");
			}
			CommonTool.showLog("result === "+result);
			initData(result);
		}
	}
	/**
	 * Adds a name row from layout_add_engaged_name_item to add_engeged_layout. A null result gives
	 * the TextView empty text.
	 */
	public void initData(String result){
		//选中学生姓名条目
		View view = View.inflate(this, R.layout.layout_add_engaged_name_item, null);
		TextView eName = (TextView) view.findViewById(R.id.add_engeged_name_text);
		TextView id = (TextView) view.findViewById(R.id.add_engeged_id);
		eName.setText(result);
		((LinearLayout) findViewById(R.id.add_engeged_layout)).addView(view);
	}
	@Override
	public void onDismiss() {

	}
}
