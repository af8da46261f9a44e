/*
 * Shows a teacher-facing list of activities built from six hard-coded rows, and lets the user open
 * the creation screen. onCreate inflates the layout before calling init, because every
 * findViewById lookup in init depends on it. init makes the header's add icon visible with its own
 * drawable and registers this activity as its click listener. It then hands a list of string-keyed
 * maps to HuodongListAdapter for the ListView. onClick reacts only to taps on that icon, which
 * start AddHuodongActivity.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.huodong.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.myschool.R;
import com.evmenia.myschool.generalaffairs.ui.adapter.huodong.teacher.HuodongListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：活动列表
 */
public class HuodongListActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Header icon that init makes visible, gives a drawable and wires to onClick.
	 */
	private ImageView iv_add_channel;
	private ListView lv;
	private HuodongListAdapter huodongListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_activity_teacher_list);
		init();
	}
	public void init(){
		((TextView) findViewById(R.id.tv_common_title)).setText("活动");
		iv_add_channel = (ImageView) findViewById(R.id.iv_add_channel);
		lv = (ListView) findViewById(R.id.lv);
		iv_add_channel.setVisibility(View.VISIBLE);
		iv_add_channel.setBackgroundResource(R.drawable.icon_xinjian);
		iv_add_channel.setOnClickListener(this);
		//数据
		List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("img", R.drawable.user_icon_man);
		item.put("content", "XXXXX分享大会");
		item.put("address", "长沙八骏");
		item.put("time", "2016-7-22 11:11");
		item.put("number", "10");
		data.add(item);
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("img", R.drawable.user_icon_women);
		item1.put("content", "如何成为百万富翁");
		item1.put("address", "长沙八骏");
		item1.put("time", "2016-7-23 11:11");
		item1.put("number", "90");
		data.add(item1);
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("img", R.drawable.user_icon_women);
		item2.put("content", "如何侵虐小日本");
		item2.put("address", "长沙八骏");
		item2.put("time", "2016-7-24 11:11");
		item2.put("number", "50");
		data.add(item2);
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("img", R.drawable.user_icon_man);
		item3.put("content", "销售渠道分享会");
		item3.put("address", "长沙八骏");
		item3.put("time", "2016-7-25 11:11");
		item3.put("number", "60");
		data.add(item3);
		Map<String, Object> item4 = new HashMap<String, Object>();
		item4.put("img", R.drawable.user_icon_women);
		item4.put("content", "校园选美大赛");
		item4.put("address", "长沙八骏");
		item4.put("time", "2016-7-25 11:11");
		item4.put("number", "80");
		data.add(item4);
		Map<String, Object> item5 = new HashMap<String, Object>();
		item5.put("img", R.drawable.user_icon_man);
		item5.put("content", "谁的身材最完美");
		item5.put("address", "长沙八骏");
		item5.put("time", "2016-7-25 11:11");
		item5.put("number", "70");
		data.add(item5);
		// The adapter is built once from this fixed list, and nothing in this activity changes the
		// data afterwards.
		huodongListAdapter = new HuodongListAdapter(this, data);
		lv.setAdapter(huodongListAdapter);
		
	}
	@Override
	public void onClick(View v) {
		// Dispatch is by view id; iv_add_channel is the only view registered with this listener in
		// init, so any other id falls through and nothing happens.
		int id = v.getId();
		if (id == R.id.iv_add_channel) {
			Intent intent = new Intent(this, AddHuodongActivity.class);
			startActivity(intent);
		}
	}

}
