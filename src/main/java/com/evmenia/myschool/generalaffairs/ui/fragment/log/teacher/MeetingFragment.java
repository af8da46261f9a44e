/*
 * Shows fixed meeting entries as a two-line list. A tap on any row opens MeetingDetailActivity
 * with type "teacher", whichever row it is. The static listOf builds the list and is shared with
 * LogFragment.
 */
package com.evmenia.myschool.generalaffairs.ui.fragment.log.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evmenia.myschool.generalaffairs.ui.activity.log.teacher.MeetingDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：会议纪要列表（静态数据），点一条打开辅导员的会议详情
 */
public class MeetingFragment extends Fragment {

	private String[][] meetings = { { "班会：期末考试动员", "2016年07月22日 15:00" },
			{ "班委会：迎新工作安排", "2016年07月20日 10:00" }, { "座谈会：就业指导", "2016年07月18日 14:30" } };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lv = listOf(getActivity(), meetings);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
				intent.putExtra("type", "teacher");
				startActivity(intent);
			}
		});
		return lv;
	}

	/**
	 * 两行列表：每条为 { 标题, 时间 }
	 */
	static ListView listOf(Context context, String[][] rows) {
		// Each row becomes a map with the keys title and time, which SimpleAdapter binds to text1
		// and text2 of the platform two-line layout.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// Each row needs at least two elements; extra elements are ignored, and a shorter row
		// throws ArrayIndexOutOfBoundsException.
		for (String[] row : rows) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", row[0]);
			item.put("time", row[1]);
			data.add(item);
		}
		// Each call returns a new ListView, so the caller owns it and adds its own listeners.
		ListView lv = new ListView(context);
		lv.setAdapter(new SimpleAdapter(context, data, android.R.layout.simple_list_item_2,
				new String[] { "title", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		return lv;
	}
}
