/*
 * Shows a paged list of dynamic items with pull-down refresh and pull-up load-more. onCreateView
 * wires the pull view, binds the adapter to the shared list, builds the response handler and
 * starts the first load. A header pull clears the list and restarts at page 1; a footer pull
 * advances the page and appends. Each response with return code 1 is parsed as a JSON array of
 * NewsBean and appended, handleFirst ends both refresh indicators, and tapping a row opens a web
 * view for that item.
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
import com.evmenia.common.ui.WebViewActivity;
import com.evmenia.common.view.PullToRefreshView;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.entity.News;
import com.evmenia.myschool.schoolnews.entity.NewsBean;
import com.evmenia.myschool.schoolnews.ui.adapter.NewListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态
 * 
 *
 */
public class DynamicFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView ptrlvdynamicInfo;
	private ListView dynamic_lv = null;
	private NewListAdapter dynamicAdapter = null;
	private BaseHandler handler;
	/**
	 * Page number sent to the server, starting at 1. newsrefresh resets it and each footer pull
	 * increments it.
	 */
	private int dynamicpage = 1;
	/**
	 * Page size sent with every request.
	 */
	private int length=10;
	/**
	 * Backing list shared with the adapter. Rows are only added by the handler's addAll, and the
	 * list is emptied on view creation and on header refresh.
	 */
	private ArrayList<NewsBean> schooldynamic =new ArrayList<NewsBean>() ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newsreferch_dynamic,null);
		ptrlvdynamicInfo = (PullToRefreshView) view.findViewById(R.id.pull_dynamic);
		dynamic_lv = (ListView) view.findViewById(R.id.pull_lv_dynamic);
		ptrlvdynamicInfo.setOnHeaderRefreshListener(this);
		ptrlvdynamicInfo.setOnFooterRefreshListener(this);
		// The fragment instance outlives its view when the activity replaces it. Without this
		// clear, a rebuilt view would show the old rows followed by a second copy of page 1.
		schooldynamic.clear();
		dynamicAdapter = new NewListAdapter(getActivity(),schooldynamic);
		dynamic_lv.setAdapter(dynamicAdapter);
		// setHandler must run before newsrefresh, because getNews passes the handler field into
		// the request.
		setHandler();
		newsrefresh();
		dynamic_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				News news = (News) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("title", "新闻动态");
				// The detail address carries the tapped item's id as a JSON value inside the query
				// string.
				intent.putExtra("url", "https://school.example/magus/appapi/queryDynamicByID?params={\"id\":\""+news.id+"\"}");
				startActivity(intent);
			}
		});
		return view;
	}
	


	/**
	 * 刷新
	 */
	public void newsrefresh() {
		dynamicpage = 1;
		ptrlvdynamicInfo.onHeaderRefreshBegin();
		getNews();
	}
	
	/**
	 * 访问网络获取动态信息
	 */
	private void getNews() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		// Page and size are sent as decimal strings.
		params.put("page", dynamicpage + "");
		params.put("length", length + "");
		NetParam netParam = new NetParam(getActivity(), "/appapi/queryDynamicInfo", params, handler, 1);
		new NetConnect().addNet(netParam);
	}

	public void setHandler() {
		handler = new BaseHandler(getActivity()) {
			@Override
			public void handleMsg(int returnCode, String detail) {
				switch (returnCode) {
				case 1:
					ArrayList<NewsBean> alist = JsonTool.paraseObject(detail, new TypeToken<ArrayList<NewsBean>>() {
					}.getType()); 
					// Appends rather than replaces, so a footer load adds the next page below the
					// earlier ones. Clearing is done before the request, in onHeaderRefresh.
					schooldynamic.addAll(alist);
					dynamicAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}

			@Override
			public void handleFirst() {
				// Both indicators are ended, whichever pull started the request.
				ptrlvdynamicInfo.onHeaderRefreshComplete();
				ptrlvdynamicInfo.onFooterRefreshComplete();
			}
		};
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page number has no upper bound. If a page comes back empty, later pulls keep
		// advancing it and nothing is added.
		dynamicpage++;
		getNews();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clear before resetting to page 1, so the fresh response is not appended after stale
		// rows.
		schooldynamic.clear();
		newsrefresh();
	}
}
