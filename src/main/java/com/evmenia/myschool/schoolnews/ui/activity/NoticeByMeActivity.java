/*
 * Lists the notices the signed-in user published and opens one on tap. onCreate binds a
 * NoticeListAdapter to the notices field, then requests the user's first page of notices. The
 * reply's resultList array is parsed into NoticeBean objects, appended to that same list, and the
 * adapter is told to redraw. A tap hands the tapped notice's noticeCode to NoticeDetailActivity.
 */
package com.evmenia.myschool.schoolnews.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.entity.NoticeBean;
import com.evmenia.myschool.schoolnews.ui.adapter.NoticeListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 我的公告（本人发布的公告），点击查看详情</p>
 */
public class NoticeByMeActivity extends BaseActivity {
	/**
	 * Shared by reference with the adapter, so appending here and notifying the adapter is how
	 * rows appear; it stays empty until the reply arrives.
	 */
	private ArrayList<NoticeBean> notices = new ArrayList<NoticeBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolnews_notice_by_me);
		((TextView) findViewById(R.id.tv_common_title)).setText("我的公告");
		ListView listView = (ListView) findViewById(R.id.notice_by_me_lv);
		final NoticeListAdapter adapter = new NoticeListAdapter(this, notices);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NoticeByMeActivity.this, NoticeDetailActivity.class);
				// Positions line up with this list because the adapter reads this very list.
				intent.putExtra("noticeCode", notices.get(position).noticeCode);
				startActivity(intent);
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		// Only one page of at most 100 notices is requested; no later page is fetched.
		params.put("currentPage", "1");
		params.put("numPerPage", "100");
		netConnect.addNet(new NetParam(this, "/noticeapi/get_my_notice_list", params, new BaseHandler(this) {
			@Override
			public void handleMsg(int returnCode, String detail) {
				try {
					String list = new JSONObject(detail).getJSONArray("resultList").toString();
					ArrayList<NoticeBean> mine = JsonTool.paraseObject(list, new TypeToken<ArrayList<NoticeBean>>() {
					}.getType());
					notices.addAll(mine);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, 1));
	}
}
