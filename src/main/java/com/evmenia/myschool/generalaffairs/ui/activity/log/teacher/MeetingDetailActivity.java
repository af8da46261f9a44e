/*
 * Shows a meeting's details. When the starting Intent's type extra is teacher, it reveals a header
 * icon whose drop-down offers two actions. The first item shows a toast with its label, the second
 * opens AddMeetingActivity, and either choice closes the popup.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.log.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.UiTool;
import com.evmenia.common.view.CommonPopControl;
import com.evmenia.myschool.R;

/**
 * 类描述：会议详情
 */
public class MeetingDetailActivity extends BaseActivity implements View.OnClickListener,
		CommonPopControl.OnDismiss {
	private ImageView iv_add_channel;
	private CommonPopControl control;
	private String type;
	private PopupWindow pow = null;
	/**
	 * Indexes 0 and 1 match the two branches in the item listener below.
	 */
	private final String[] texts = { "删除", "编辑"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_activity_teacher_meeting_detail);
		init();
	}
	public void init() {
		((TextView) findViewById(R.id.tv_common_title)).setText("会议详情");
		type = getIntent().getStringExtra("type");
		
		iv_add_channel = (ImageView) findViewById(R.id.iv_add_channel);
		// equals is called on the literal, so a missing extra (null) hides the icon instead of
		// throwing.
		if ("teacher".equals(type)) {
			iv_add_channel.setVisibility(View.VISIBLE);
		} else {
			iv_add_channel.setVisibility(View.GONE);
		}
		pow = new PopupWindow(this);
		iv_add_channel.setOnClickListener(this);
		// The popup is bound even when the icon is hidden, but it can only be opened through the
		// icon's click in onClick.
		control = new CommonPopControl(this, this);
		control.bindCornerLayout(texts, new CommonPopControl.OnItemClickLis() {
				public void onItemClick(int position) {
					if (position == 0) {
						UiTool.showToast(getApplicationContext(), "删除");
					} else {
						Intent intent = new Intent(getApplicationContext(),
								AddMeetingActivity.class);
						startActivity(intent);
					}
					control.dismiss();
				}
			});
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_add_channel) {
			control.showAsDropDown(iv_add_channel);
		}
	}

	@Override
	public void onDismiss() {

	}
}
