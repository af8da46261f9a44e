/*
 * Pull-to-refresh wrapper around an AdapterView child found after inflation: it adds a hidden
 * header bar above it and a footer bar below it, and watches vertical drags in both the intercept
 * and touch handlers. On release after a pull at the list's top or bottom, it shows the matching
 * bar and calls that listener. The refreshing flag blocks new pulls until the owner calls the
 * matching complete method.
 */
package com.evmenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a list: pulling down at its top asks the header listener to refresh, pulling up at its
 * bottom asks the footer listener for more. A refresh shows its bar until its complete call.
 */
public class PullToRefreshView extends LinearLayout {
	private TextView header, footer;
	private AdapterView<?> list;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private float downY;
	/** 1 pulling the header, -1 the footer */
	private int pull;
	private boolean refreshing;
	private final int slop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children are AdapterViews, the last one wins; with none, list stays null and
		// track never starts a pull.
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i) instanceof AdapterView)
				list = (AdapterView<?>) getChildAt(i);
		header = bar("正在刷新...");
		addView(header, 0);
		footer = bar("正在加载...");
		addView(footer);
	}

	private TextView bar(String text) {
		TextView bar = new TextView(getContext());
		bar.setText(text);
		bar.setGravity(Gravity.CENTER);
		bar.setPadding(0, 20, 0, 20);
		bar.setVisibility(View.GONE);
		return bar;
	}

	private boolean atTop() {
		// An empty list counts as being at the top; otherwise the first row must be visible and
		// not scrolled up under the top padding.
		return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private boolean atBottom() {
		return list.getChildCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/** Follows a gesture; true while it pulls a bar. */
	private boolean track(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - downY;
			// The direction is set once per gesture: a drag past the touch slop downward at the
			// top gives 1, and upward at the bottom gives -1; smaller moves leave 0 and are tested
			// again on the next move.
			if (pull == 0 && !refreshing && list != null)
				pull = dy > slop && atTop() ? 1 : dy < -slop && atBottom() ? -1 : 0;
			break;
		case MotionEvent.ACTION_UP:
			if (pull > 0 && headerListener != null) {
				onHeaderRefreshBegin();
				headerListener.onHeaderRefresh(this);
			} else if (pull < 0 && footerListener != null) {
				refreshing = true;
				footer.setVisibility(View.VISIBLE);
				footerListener.onFooterRefresh(this);
			}
			pull = 0;
			break;
		}
		// A true result from onInterceptTouchEvent takes the rest of the gesture away from the
		// list once a pull is recognised.
		return pull != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return track(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		track(e);
		// Always consuming keeps MOVE and UP events coming here after the intercept, so the
		// release is seen.
		return true;
	}

	public void onHeaderRefreshBegin() {
		refreshing = true;
		header.setVisibility(View.VISIBLE);
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		footer.setVisibility(View.GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
