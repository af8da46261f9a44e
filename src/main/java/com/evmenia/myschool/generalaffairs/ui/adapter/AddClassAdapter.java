/*
 * List adapter for added classes. Each row shows an Item's mClass and a delete button that passes
 * the Item's id and mClass to AddClassActivity.showDialog; the adapter itself removes nothing.
 */
package com.evmenia.myschool.generalaffairs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evmenia.myschool.R;
import com.evmenia.myschool.generalaffairs.entity.leave.Item;
import com.evmenia.myschool.generalaffairs.ui.activity.AddClassActivity;

import java.util.List;

/**
 * 已添加班级列表：班级名加删除，删除先由 AddClassActivity 确认
 */
public class AddClassAdapter extends ArrayAdapter<Item> {

	private AddClassActivity activity;

	public AddClassAdapter(AddClassActivity activity, List<Item> list) {
		super(activity, 0, list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.generalaffairs_item_addclass, null);
		}
		final Item item = getItem(position);
		((TextView) convertView.findViewById(R.id.add_class_name)).setText(item.mClass);
		// The listener is replaced on every bind, so a recycled row never acts on the item it
		// showed before.
		convertView.findViewById(R.id.add_class_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showDialog(item.id, item.mClass);
			}
		});
		return convertView;
	}
}
