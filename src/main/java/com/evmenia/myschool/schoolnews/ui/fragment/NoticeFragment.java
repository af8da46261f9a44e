/*
 * Shows the school notice list with pull-down refresh and pull-up load-more, and also reloads when
 * an event-bus message tagged refreshNotice arrives. onCreateView binds the adapter, registers
 * with the bus, builds the handler and loads page 1. onDestroy unregisters from the bus. Responses
 * are JSON objects whose resultList array is parsed into NoticeBean rows and appended. Tapping a
 * row opens NoticeDetailActivity with that notice's noticeCode.
 */
package com.evmenia.myschool.schoolnews.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetConnect;
import com.evmenia.common.http.NetParam;
import com.evmenia.common.view.PullToRefreshView;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.entity.NoticeBean;
import com.evmenia.myschool.schoolnews.ui.activity.NoticeDetailActivity;
import com.evmenia.myschool.schoolnews.ui.adapter.NoticeListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 校园公告
 * 
 * @ClassName: NoticeFragment
 */
public class NoticeFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView ptrlvNotice;
	private ListView notice_lv = null;
	private NoticeListAdapter noticeAdapter = null;
	private BaseHandler handler;
	/**
	 * Current page, 1-based. noticeRefresh resets it and each footer pull increments it.
	 */
	private int Noticepage = 1;
	private int length=10;
	/**
	 * Shared with noticeAdapter; the item click handler also reads rows from it by position.
	 */
	private ArrayList<NoticeBean> schoolnotice = new ArrayList<NoticeBean>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_schoolnews_newsreferch_notice,null);
		ptrlvNotice = (PullToRefreshView) view.findViewById(R.id.pull_notice);
		notice_lv = (ListView) view.findViewById(R.id.pull_lv_notice);
		ptrlvNotice.setOnHeaderRefreshListener(this);
		ptrlvNotice.setOnFooterRefreshListener(this);
		// Removes rows kept from an earlier view of this instance, so reloading page 1 does not
		// duplicate them.
		schoolnotice.clear();
		noticeAdapter = new NoticeListAdapter(getActivity(),schoolnotice);
		notice_lv.setAdapter(noticeAdapter);
		// Pairs with the unregister in onDestroy. While registered, any post tagged refreshNotice
		// triggers onRecieve.
		EventBus.getDefault().register(this);
		setHandler();
		noticeRefresh();
		notice_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Reads the row straight from schoolnotice, which is the list the adapter was
				// built on, and passes only its noticeCode to the detail screen.
				String noticeCode = schoolnotice.get(position).noticeCode;
				Intent intent = new Intent(getActivity(),NoticeDetailActivity.class);
				intent.putExtra("noticeCode", noticeCode);
				startActivity(intent);
			}
		});
		return view;
	}
	


	/**
	 * 刷新
	 */
	public void noticeRefresh() {
		Noticepage = 1;
		ptrlvNotice.onHeaderRefreshBegin();
		getNotices();
	}
	
	/**
	 * 访问网络获取校园公告信息
	 */
	private void getNotices() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		// Page and size are sent as decimal strings under the currentPage and numPerPage keys.
		params.put("currentPage", Noticepage + "");
		params.put("numPerPage", length + "");
		NetParam netParam = new NetParam(getActivity(), "/noticeapi/get_school_notice_list", params, handler, 1);
		new NetConnect().addNet(netParam);
	}

	public void setHandler() {
		handler = new BaseHandler(getActivity()) {
			@Override
			public void handleMsg(int returnCode, String detail) {
				switch (returnCode) {
				case 1:
					try {
					// Keeps only the resultList array. A JSONException from a missing key or bad
					// JSON is logged and leaves the list unchanged.
					String json = new JSONObject(detail).getJSONArray("resultList").toString();
					ArrayList<NoticeBean> alist = JsonTool.paraseObject(json, new TypeToken<ArrayList<NoticeBean>>() {
					}.getType()); 
					// Appends the page, so load-more grows the list; clearing happens before the
					// request on refresh paths.
					schoolnotice.addAll(alist);
					noticeAdapter.notifyDataSetChanged();
					}catch(JSONException e){
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void handleFirst() {
				// Both indicators end on every response, so the footer spinner also stops after a
				// header or event refresh.
				ptrlvNotice.onHeaderRefreshComplete();
				ptrlvNotice.onFooterRefreshComplete();
			}
		};
	}

	/**
	 * 接收事件
	 * @param result
	 */
	 @Subscriber(tag="refreshNotice")
	public void onRecieve(String result){
		 schoolnotice.clear();
		 noticeRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After unregistering, the bus no longer calls onRecieve on a destroyed fragment whose
		// views are gone.
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Moves to the next page and appends its rows below the current ones.
		Noticepage++;
		getNotices();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clear before reloading, so the page 1 response does not land after old rows.
		schoolnotice.clear();
		noticeRefresh();
	}
}
