/*
 * Shows a fixed two-entry work log as a two-line list built by MeetingFragment.listOf, with no
 * click handling.
 */
package com.evmenia.myschool.generalaffairs.ui.fragment.log.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类描述：工作日志列表（静态数据）
 */
public class LogFragment extends Fragment {

	/**
	 * Each entry is { title, time }, the shape listOf expects.
	 */
	private String[][] logs = { { "党员发展：入党积极分子谈话", "2016年07月21日 09:30" },
			{ "学生谈心：张三学习情况", "2016年07月19日 16:00" } };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return MeetingFragment.listOf(getActivity(), logs);
	}
}
