/*
 * Lists the people who joined one meet-up. onCreate sends the meet-up id from the "id" extra to
 * the detail endpoint. The handler unwraps datingInfo, parses it as MeetDetailBean, and fills a
 * plain list with each person's nickname, or their card when no nickname is set.
 */
package com.evmenia.community.ui.activity.meet;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.entity.PersonBean;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.community.R;
import com.evmenia.community.entity.meet.MeetDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 约会管理：发起人查看已报名的人（取自约会详情）
 */
public class MeetPersonListActivity extends BaseActivity {
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meet_person_list);
		((TextView) findViewById(R.id.tv_common_title)).setText("报名管理");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.meet_person_list)).setAdapter(adapter);
		handler = new BaseHandler(this) {
			@Override
			public void handleMsg(int returnCode, String returnInfo) {
				try {
					// Only the datingInfo object is a MeetDetailBean; if the reply has no such
					// object, returnInfo stays the whole reply and is parsed as it is.
					returnInfo = new JSONObject(returnInfo).getJSONObject("datingInfo").toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				List<PersonBean> joinList = ((MeetDetailBean) JsonTool.paraseObject(returnInfo, MeetDetailBean.class)).joinList;
				adapter.clear();
				if (joinList != null) {
					for (PersonBean bean : joinList) {
						adapter.add(StringTool.isNotNull(bean.nickName) ? bean.nickName : bean.card);
					}
				}
			}
		};
		// The id goes into the path's own params JSON, for example {"DATING_ID":"..."}, and
		// NetConnect URL-encodes that text instead of building JSON from a map.
		JSONObject params = new JSONObject(Collections.singletonMap("DATING_ID", getIntent().getStringExtra("id")));
		netConnect.addNet(new NetParam(this, "/Dating/queryDatingInfoDetail?params=" + params, handler, 1));
	}
}
