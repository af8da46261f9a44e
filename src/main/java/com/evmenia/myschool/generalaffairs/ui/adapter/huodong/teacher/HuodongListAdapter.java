/*
 * SimpleAdapter for the activity list. It maps the img, content, address, time and number keys of
 * each row map onto the matching views of the item layout.
 */
package com.evmenia.myschool.generalaffairs.ui.adapter.huodong.teacher;

import android.content.Context;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evmenia.myschool.R;

import java.util.List;
import java.util.Map;

/**
 * 活动列表：图片、主题、地点、时间、参加人数
 */
public class HuodongListAdapter extends SimpleAdapter {

	public HuodongListAdapter(Context context, List<Map<String, Object>> data) {
		super(context, data, R.layout.huodong_item_teacher_list,
				new String[] { "img", "content", "address", "time", "number" },
				new int[] { R.id.img, R.id.content, R.id.address, R.id.time, R.id.number });
	}

	@Override
	public void setViewText(TextView v, String text) {
		// Only the number view gets the suffix; for example, a value of 12 shows as "12人参加".
		super.setViewText(v, v.getId() == R.id.number ? text + "人参加" : text);
	}
}
