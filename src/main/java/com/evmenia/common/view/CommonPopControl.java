/*
 * Shows a list of strings in a PopupWindow. A bindCornerLayout overload must run first: it stores
 * the array in strs, sets type, inflates the list and attaches the shared adapter. The adapter
 * reads strs and type each time it draws, so a new array only shows after refreshData. Tapping a
 * row reports its position, then dismisses the popup; dismiss also calls the optional OnDismiss
 * listener, which only the two-argument constructor sets.
 */
package com.evmenia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmenia.common.R;
import com.evmenia.common.UiTool;

public class CommonPopControl extends PopupWindow {

	private ListView lv;
	private LayoutInflater inflater;
	/**
	 * Read live by the adapter: getCount throws if this is null once the list lays out.
	 */
	public String[] strs;
	/**
	 * Built once per popup and reused by every bindCornerLayout call, so a rebind shows the new
	 * strs without a new adapter.
	 */
	public PopAdapter adapter = new PopAdapter();
	private Context context;
	private OnDismiss onDismiss;
	/**
	 * 0 draws a light style: rows with transparent background, black text and gray01 dividers, on
	 * a rounded background at the caller's width. 1 draws gray04 rows with white text and white
	 * dividers, 140dp wide.
	 */
	private int type = 0;

	public CommonPopControl(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public CommonPopControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public CommonPopControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public CommonPopControl(Context context, OnDismiss onDismiss) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.onDismiss = onDismiss;
		this.context = context;

	}

	/**
	 * Each call inflates a fresh layout and replaces the content view, so the previous list and
	 * its click listener are dropped.
	 */
	public void bindCornerLayout(String[] strs, OnItemClickLis onItemClickLis, int width) {
		this.strs = strs;
		this.type = 0;
		LinearLayout pop_layout = (LinearLayout) inflater.inflate(R.layout.view_popwindow_listview, null);
		pop_layout.setBackgroundResource(R.drawable.corner_w_dp);
		lv = (ListView) pop_layout.findViewById(R.id.pop_listview);
		lv.setAdapter(adapter);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setVerticalScrollBarEnabled(false);
		lv.setDividerHeight(0);
		setItemClickLis(onItemClickLis);
		setContentView(pop_layout);
		// Focusable, together with the non-null transparent background set below, lets the popup
		// take input and close on an outside touch or the back key.
		setFocusable(true);

		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		refreshData();
	}

	/**
	 * No click listener is set, so taps do nothing until setItemClickLis is called.
	 */
	public void bindCornerLayout(String[] strs, int width) {
		this.strs = strs;
		this.type = 0;
		LinearLayout pop_layout = (LinearLayout) inflater.inflate(R.layout.view_popwindow_listview, null);
		pop_layout.setBackgroundResource(R.drawable.corner_w_dp);
		lv = (ListView) pop_layout.findViewById(R.id.pop_listview);
		lv.setAdapter(adapter);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setVerticalScrollBarEnabled(false);
		lv.setDividerHeight(0);
		setContentView(pop_layout);
		setFocusable(true);

		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		refreshData();
	}

	/**
	 * Keeps the layout's own background, with no rounded background resource.
	 */
	public void bindCornerLayout(String[] strs, OnItemClickLis onItemClickLis) {
		this.strs = strs;
		this.type = 1;
		LinearLayout pop_layout = (LinearLayout) inflater.inflate(R.layout.view_popwindow_listview, null);
		lv = (ListView) pop_layout.findViewById(R.id.pop_listview);
		lv.setAdapter(adapter);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setVerticalScrollBarEnabled(false);
		lv.setDividerHeight(0);
		setItemClickLis(onItemClickLis);
		setContentView(pop_layout);
		setFocusable(true);

		// Fixed width of 140dp, converted to pixels by UiTool.dpToPx.
		setWidth(UiTool.dpToPx(context, 140));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		refreshData();
	}

	public void bindCornerLayout(String[] strs) {
		this.strs = strs;
		this.type = 1;
		LinearLayout pop_layout = (LinearLayout) inflater.inflate(R.layout.view_popwindow_listview, null);
		lv = (ListView) pop_layout.findViewById(R.id.pop_listview);
		lv.setAdapter(adapter);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setVerticalScrollBarEnabled(false);
		lv.setDividerHeight(0);

		setContentView(pop_layout);
		setFocusable(true);

		setWidth(UiTool.dpToPx(context, 140));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		refreshData();
	}

	/**
	 * Needs lv, so call it only after a bindCornerLayout. The callback runs before dismiss, so it
	 * still sees the popup showing; a null listener throws on the first tap.
	 */
	public void setItemClickLis(final OnItemClickLis onItemClickLis) {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemClickLis.onItemClick(position);
				dismiss();
			}
		});
	}

	/**
	 * Only notifies the list; after assigning a new strs, call this so the count and rows are read
	 * again.
	 */
	public void refreshData() {
		adapter.notifyDataSetChanged();
	}

	public interface OnDismiss {
		public void onDismiss();
	}

	public interface OnItemClickLis {
		public void onItemClick(int position);
	}

	class PopAdapter extends BaseAdapter {
		@Override
		public int getCount() {

			return strs.length;
		}

		@Override
		public Object getItem(int position) {
			return strs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so every row is inflated anew each time it is drawn.
			View view = inflater.inflate(R.layout.listitem_pop_item, null);
			View line = view.findViewById(R.id.line);
			TextView pop_item_txt = (TextView) view.findViewById(R.id.feedbackTypeTv);

			if (type == 0) {
				pop_item_txt.setBackgroundResource(R.color.touming);
				pop_item_txt.setTextColor(Color.BLACK);
				line.setBackgroundResource(R.color.gray01);
			} else {
				pop_item_txt.setBackgroundResource(R.color.gray04);
				pop_item_txt.setTextColor(Color.WHITE);
				line.setBackgroundResource(R.color.white);
			}
			pop_item_txt.setText(strs[position]);
			return view;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (onDismiss != null)
			onDismiss.onDismiss();
	}

}
