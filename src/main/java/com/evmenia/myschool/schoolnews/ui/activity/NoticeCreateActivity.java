/*
 * Publishes a new notice from a title and content form. onClick checks both fields, disables the
 * send button and posts them with the token. The handler re-enables the button in handleFirst and
 * shows the server's message. On success it posts the title to EventBus under the refreshNotice
 * tag, then closes the screen.
 */
package com.evmenia.myschool.schoolnews.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.entity.CommonBean;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.myschool.R;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * <p>Description: 发布公告；发布成功后通知公告列表（refreshNotice）刷新</p>
 */
public class NoticeCreateActivity extends BaseActivity implements View.OnClickListener {
	private EditText titleEt, contentEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolnews_notice_create);
		((TextView) findViewById(R.id.tv_common_title)).setText("发布公告");
		findViewById(R.id.notice_create_send).setOnClickListener(this);
		titleEt = (EditText) findViewById(R.id.notice_create_title);
		contentEt = (EditText) findViewById(R.id.notice_create_content);
	}

	@Override
	public void onClick(View v) {
		String title = titleEt.getText().toString(), content = contentEt.getText().toString();
		// Both fields must pass StringTool.isNotNull; otherwise only a toast is shown and no
		// request is made.
		if (!StringTool.isNotNull(title) || !StringTool.isNotNull(content)) {
			UiTool.showToast(this, "请输入标题和内容");
			return;
		}
		// Disabled so repeated taps cannot post the same notice twice while the request is
		// pending.
		v.setEnabled(false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("title", title);
		params.put("content", content);
		netConnect.addNet(new NetParam(this, "/noticeapi/add_school_notice", params, new BaseHandler(this) {
			@Override
			public void handleFirst() {
				v.setEnabled(true);
			}

			@Override
			public void handleMsg(int returnCode, String detail) {
				CommonBean result = JsonTool.paraseObject(detail, CommonBean.class);
				UiTool.showToast(NoticeCreateActivity.this, result.message);
				if (result.isSuccess) {
					// Subscribers registered for the refreshNotice tag receive the title and can
					// reload their notice lists; the post happens before finish.
					EventBus.getDefault().post(title, "refreshNotice");
					finish();
				}
			}
		}, 1));
	}
}
