/*
 * Shows one notice in full. The noticeCode extra set by the caller, such as NoticeByMeActivity, is
 * sent with the token. The reply is parsed directly as a NoticeBean, and its title, formatted time
 * and content fill three text views.
 */
package com.evmenia.myschool.schoolnews.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.entity.NoticeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 公告详情（按 noticeCode 获取）</p>
 */
public class NoticeDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolnews_notice_detail);
		((TextView) findViewById(R.id.tv_common_title)).setText("公告详情");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		// If the extra is absent, getStringExtra yields null, and that null goes into the request
		// parameters.
		params.put("noticeCode", getIntent().getStringExtra("noticeCode"));
		netConnect.addNet(new NetParam(this, "/noticeapi/get_school_notice_detail", params, new BaseHandler(this) {
			@Override
			public void handleMsg(int returnCode, String detail) {
				// The reply body itself is the notice object, not a list under a key.
				NoticeBean notice = JsonTool.paraseObject(detail, NoticeBean.class);
				((TextView) findViewById(R.id.notice_detail_title)).setText(notice.title);
				((TextView) findViewById(R.id.notice_detail_time)).setText(StringTool.stringTimeFormat(notice.time));
				((TextView) findViewById(R.id.notice_detail_content)).setText(notice.content);
			}
		}, 1));
	}
}
