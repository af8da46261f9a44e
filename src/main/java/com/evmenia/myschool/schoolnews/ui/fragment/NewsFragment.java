/*
 * Shows the school news list with pull-down refresh and pull-up load-more, using the same flow as
 * the other list fragments: onCreateView binds the adapter and handler and loads page 1, a header
 * pull clears and reloads, and a footer pull appends the next page. The server answers with a JSON
 * object; only its resultList array is parsed into NewsBean rows. Tapping a row opens a web view
 * whose address carries the item's newsCode and the user token.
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
import com.evmenia.myschool.schoolnews.entity.NewsBean;
import com.evmenia.myschool.schoolnews.ui.adapter.NewListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 校园新闻 
 * 
 * @ClassName: NewsFragment
 */
public class NewsFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView ptrlvNewsInfo;
	private ListView news_lv = null;
	private NewListAdapter newAdapter = null;
	private BaseHandler handler;
	/**
	 * Current page, 1-based. newsrefresh resets it and onFooterRefresh increments it.
	 */
	private int Newspage = 1;
	private int length=10;
	/**
	 * Shared with newAdapter, so every addAll followed by notifyDataSetChanged shows up in the
	 * list.
	 */
	private ArrayList<NewsBean> schoolnews =new ArrayList<NewsBean>() ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_schoolnews_newsreferch_news,null);
		ptrlvNewsInfo = (PullToRefreshView) view.findViewById(R.id.pull_news);
		ptrlvNewsInfo.setOnFooterRefreshListener(this);
		ptrlvNewsInfo.setOnHeaderRefreshListener(this);
		news_lv = (ListView) view.findViewById(R.id.pull_lv_news);
		// Empties rows left from an earlier view of this same fragment instance before page 1 is
		// reloaded.
		schoolnews.clear();
		newAdapter = new NewListAdapter(getActivity(),schoolnews);
		news_lv.setAdapter(newAdapter);
		setHandler();
		// The handler must exist before newsrefresh, because getNews hands it to the request.
		newsrefresh();
		news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				NewsBean news = (NewsBean) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("title", "新闻动态");
				intent.putExtra("url", "https://school.example/magus/newsapi/get_news_info_detail?params={\"newsCode\":\""+news.newsCode+"\",\"token\":\""+GlobalParams.getUserPassword()+"\"}");
				startActivity(intent);
			}
		});
		return view;
	}
	


	/**
	 * 刷新
	 */
	public void newsrefresh() {
		Newspage = 1;
		ptrlvNewsInfo.onHeaderRefreshBegin();
		getNews();
	}
	
	/**
	 * 访问网络获取校园新闻信息
	 */
	private void getNews() {
		Map params = new HashMap();
		params.put("token", GlobalParams.getUserPassword());
		// The raw map stores page and size as Integer objects under the currentPage and numPerPage
		// keys, rather than as strings.
		params.put("currentPage", Newspage);
		params.put("numPerPage", length);
		NetParam netParam = new NetParam(getActivity(), "/newsapi/get_school_news_list", params, handler, 1);
		new NetConnect().addNet(netParam);
	}

	public void setHandler() {
		handler = new BaseHandler(getActivity(),false) {
			@Override
			public void handleFirst() {
				// Ends both the header and footer indicators, whichever pull started the request.
				ptrlvNewsInfo.onHeaderRefreshComplete();
				ptrlvNewsInfo.onFooterRefreshComplete();
			}

			@Override
			public void handleMsg(int returnCode, String detail) {
				switch (returnCode) {
				case 1:
					try {
					// Keeps only the resultList array. A missing key or malformed JSON throws, the
					// catch below logs it, and the list stays unchanged.
					String json = new JSONObject(detail).getJSONArray("resultList").toString();
					ArrayList<NewsBean> alist = JsonTool.paraseObject(json, new TypeToken<ArrayList<NewsBean>>() {
					}.getType());
					// Appends one page of rows; for example, after two footer pulls with 10 rows
					// each, the list holds up to 30.
					schoolnews.addAll(alist);
					newAdapter.notifyDataSetChanged();
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Appends the next page without clearing the list; only the header pull and view creation
		// clear it.
		Newspage++;
		getNews();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clear first, so that page 1 replaces the list instead of being appended to it.
		schoolnews.clear();
		newsrefresh();
	}
}
