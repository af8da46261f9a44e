/*
 * Hosts a three-tab screen that swaps the news, dynamic and notice fragments in a single container
 * and highlights the active tab label. onCreate builds the views and fragments, wires the tab
 * labels and then loads tab 0. Each tab click goes through onClick to changeFragment, which resets
 * every label to black before coloring the chosen one blue. When the app runs under one particular
 * package name, a top-right image button is also wired up; it opens a drop-down popup whose two
 * rows launch the notice-creation and my-notices screens.
 */
package com.evmenia.myschool.schoolnews.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.StringTool;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.ui.adapter.RightMoreAdapter;
import com.evmenia.myschool.schoolnews.ui.fragment.DynamicFragment;
import com.evmenia.myschool.schoolnews.ui.fragment.NewsFragment;
import com.evmenia.myschool.schoolnews.ui.fragment.NoticeFragment;

/**
 * <p>Title:SchoolNewsActivity</p> .<br>
 * <p>Description: 新闻与公告</p>
 * 
 */

public class SchoolNewsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created once in initView and reused on every tab switch, so isAdded() on these instances
	 * tells changeFragment whether that fragment is currently in the container.
	 */
	private NewsFragment newsFragment;
	private DynamicFragment dynamicFragment;
	private NoticeFragment noticeFragment;
	private TextView tv_dynamic,tv_news, tv_notice;
	
	private RightMoreAdapter rightAdapter;
	private PopupWindow popupRightWindow;
	/**
	 * Assigned only when the package-name check in initView passes; otherwise it stays null and no
	 * click listener is set, so initRightPopWindow, which reads its width, is never reached.
	 */
	private ImageView rightView;//右侧添加
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolnews_school_news);
		// Order matters: initView must run first, because initEvent and changeFragment both use
		// the label views and fragments that it assigns.
		initView();
		initEvent();
		changeFragment(0);//默认加载新闻Fragment
	}
	
	private void initView()
	{
		newsFragment = new NewsFragment();
		dynamicFragment = new DynamicFragment();
		noticeFragment = new NoticeFragment();
		tv_news = (TextView) findViewById(R.id.news_bt_newsinfo);
		tv_dynamic = (TextView) findViewById(R.id.news_bt_dynamicinfo);
		tv_notice = (TextView) findViewById(R.id.news_bt_noticeinfo);
		TextView title = (TextView) findViewById(R.id.tv_common_title);
		title.setText("新闻动态");
		// The add button is set up only for one package name; under any other package the view
		// keeps its layout defaults and has no click handler.
		if(StringTool.isNotNull(getPackageName()) && "com.bjxy.evmenia".equals(getPackageName())){
			rightView = (ImageView) findViewById(R.id.iv_add_channel);
			rightView.setImageDrawable(getResources().getDrawable(R.drawable.im_youshangjiao));//默认加“+”按钮
			rightView.setOnClickListener(this);
		}
		
	}
	
	private void hideRightView(boolean isHide)
	{
	}
	
	/**
	 * 给控件设置点击事件
	 */
	public void initEvent() {
		tv_news.setOnClickListener(this);
		tv_dynamic.setOnClickListener(this);
		tv_notice.setOnClickListener(this);
	}
	
	/**
	 * Index 0 maps to news, 1 to dynamic and 2 to notice. Any other index leaves every label black
	 * and commits an empty transaction.
	 */
	public void changeFragment(int i) {
		reSetColor();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		switch(i){
		case 0 :
			// replace removes whatever is in the container, so switching tabs detaches the
			// previous fragment, and re-adding it later rebuilds its view and reloads its list
			// from page one. The show branch runs only when the chosen instance is still attached,
			// for example when its tab is tapped again.
			if(!newsFragment.isAdded())
			{
				transaction.replace(R.id.news_container, newsFragment);
				tv_news.setTextColor(getResources().getColor(R.color.blue));
			}
			else{
				transaction.show(newsFragment);
				tv_news.setTextColor(getResources().getColor(R.color.blue));
			}
			break;
		case 1 :
			if(!dynamicFragment.isAdded())
			{
				transaction.replace(R.id.news_container, dynamicFragment);
				tv_dynamic.setTextColor(getResources().getColor(R.color.blue));
			}
			else{
				transaction.show(dynamicFragment);
				tv_dynamic.setTextColor(getResources().getColor(R.color.blue));
			}
			break;
		case 2 :
			if(!noticeFragment.isAdded())
			{
				transaction.replace(R.id.news_container, noticeFragment);
				tv_notice.setTextColor(getResources().getColor(R.color.blue));
			}
			else{
				transaction.show(noticeFragment);
				tv_notice.setTextColor(getResources().getColor(R.color.blue));
			}
			break;
		}
		transaction.commit();
	}
	
	/**
	 * 把所有页面隐藏后，再显示需要的页面
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if(newsFragment!=null)
			transaction.hide(newsFragment);
		if(dynamicFragment!=null)
			transaction.hide(dynamicFragment);
		if(noticeFragment!=null)
			transaction.hide(noticeFragment);
	}
	
	/**
	 * 重置所有的颜色
	 */
	private void reSetColor() {
		tv_news.setTextColor(Color.BLACK);
		tv_dynamic.setTextColor(Color.BLACK);
		tv_notice.setTextColor(Color.BLACK);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.news_bt_newsinfo) {
			hideRightView(true);
			changeFragment(0);
  		}
  		else if (v.getId() == R.id.news_bt_dynamicinfo) {
  			hideRightView(true);
  			changeFragment(1);
  		}
  		else if (v.getId() == R.id.news_bt_noticeinfo) {
  			hideRightView(false);
  			changeFragment(2);
  		}
		else if(v.getId()==R.id.iv_add_channel){
			initRightPopWindow();
		}
	}
	
	/**
	 * The popup is created on the first click and kept in popupRightWindow for later clicks. Its
	 * list rows are rebound to a new adapter on each call.
	 */
	private void initRightPopWindow() {
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_popups, null);
		if (popupRightWindow == null) {
			popupRightWindow = new PopupWindow(rightView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			popupRightWindow.setContentView(contentView);
		}
		ListView listView = (ListView) contentView.findViewById(R.id.title_lists);
		rightAdapter = new RightMoreAdapter(this);
		listView.setAdapter(rightAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row 0 opens notice creation and row 1 opens the user's own notices; any row,
				// including any other row, then dismisses the popup.
				if(position==0){
					startActivity(new Intent(SchoolNewsActivity.this,NoticeCreateActivity.class));
				}else if(position==1){
					startActivity(new Intent(SchoolNewsActivity.this,NoticeByMeActivity.class));
				}
				popupRightWindow.dismiss();
			}
		});
		// A background drawable combined with focusability lets the popup close on an outside
		// touch or the back key.
		popupRightWindow.setBackgroundDrawable(new BitmapDrawable());
		popupRightWindow.setFocusable(true);
		// Shifts the popup left by half the width difference, so that it centers under the button.
		// For example, a 200px popup under an 80px button gives xpos = 100 - 40 = 60, and the
		// popup is drawn 60px to the left.
		int xpos = popupRightWindow.getWidth() / 2 - rightView.getWidth() / 2;
		popupRightWindow.showAsDropDown(rightView, -xpos, 0);
	}
	
}
