/*
 * Hosts two tabs that swap MeetingFragment and LogFragment inside tab_content, plus two
 * drop-downs. The one under img_add opens AddMeetingActivity or AddLogActivity, and the one under
 * add picks a term label for typeTv. onCreate must fetch the FragmentManager after init and before
 * setTabSelection(0), since the first tab switch uses it. Each switch resets both buttons, hides
 * both fragments, adds the chosen one with replace if it is not yet added, then shows it and
 * commits. The term popup is bound only after the first layout pass, because its width depends on
 * add's measured size.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.log.teacher;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.UiTool;
import com.evmenia.common.view.CommonPopControl;
import com.evmenia.myschool.R;
import com.evmenia.myschool.generalaffairs.ui.fragment.log.teacher.LogFragment;
import com.evmenia.myschool.generalaffairs.ui.fragment.log.teacher.MeetingFragment;

/**
 * 类描述：日志列表
 */
public class LogListActivity extends BaseActivity implements View.OnClickListener,
		CommonPopControl.OnDismiss {
	private TextView typeTv;
	private LinearLayout add;
	/**
	 * control serves the add menu under img_add; typeControl serves the term list under add and
	 * stays unbound until add's first layout.
	 */
	private CommonPopControl control, typeControl;
	private LinearLayout img_add;
	private Button jiyao, rizhi;

	/**
	 * typeTv starts on the first term, and a popup pick at position p shows terms[p].
	 */
	private String[] terms = { "2015-2016上学期", "2015-2016下学期" };
	/**
	 * Both fragments are created once along with the activity and reused on every tab switch.
	 */
	private MeetingFragment meetingFragment = new MeetingFragment();
	private LogFragment logFragment = new LogFragment();
	private FragmentManager fragmentManager;
	private PopupWindow pow = null;
	private String[] texts = { "新增会议", "新增日志" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_activity_teacher_list);
		init();
		fragmentManager = getSupportFragmentManager();
		setTabSelection(0);
	}

	public void init() {
		typeTv = (TextView) findViewById(R.id.typeTv);
		jiyao = (Button) findViewById(R.id.bt_jiyao);
		rizhi = (Button) findViewById(R.id.bt_rizhi);
		jiyao.setOnClickListener(this);
		rizhi.setOnClickListener(this);
		img_add = (LinearLayout) findViewById(R.id.img_add);
		img_add.setOnClickListener(this);
		add = (LinearLayout) findViewById(R.id.add);
		add.setOnClickListener(this);

		pow = new PopupWindow(this);
		control = new CommonPopControl(this, this);
		// Position 0, the first label in texts, opens the meeting form, and any other position
		// opens the log form, so the order of texts must match this branch.
		control.bindCornerLayout(texts, new CommonPopControl.OnItemClickLis() {
			@Override
			public void onItemClick(int position) {
				if (position == 0) {
					Intent intent = new Intent(getApplicationContext(),
							AddMeetingActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							AddLogActivity.class);
					startActivity(intent);
				}
				control.dismiss();
			}
		});

		typeControl = new CommonPopControl(this, this);
		typeTv.setText(terms[0]);
		ViewTreeObserver vto = add.getViewTreeObserver();
		// getWidth returns 0 before layout, so binding waits for the first global layout; the
		// listener removes itself at once, so the popup is bound a single time.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				add.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Half of add's measured width in pixels, e.g. 400 gives 200, is the popup width.
				int width = add.getWidth() / 2;
				typeControl.bindCornerLayout(terms, new CommonPopControl.OnItemClickLis() {
					@Override
					public void onItemClick(int position) {
						typeTv.setText(terms[position]);
						typeControl.dismiss();
					}
				}, width);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The tab buttons pass the fixed indexes 0 and 1; any other index would leave both buttons
		// unselected and both fragments hidden.
		if (id == R.id.bt_jiyao) {
			setTabSelection(0);
		} else if (id == R.id.bt_rizhi) {
			setTabSelection(1);
		} else if (id == R.id.img_add) {
			control.showAsDropDown(img_add);
		} else if (id == R.id.add) {
			typeControl.showAsDropDown(add);
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。
	 */
	private void setTabSelection(int index) {
		// 重置按钮
		resetTabBtn();
		// 开启一个Fragment事务
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Hiding both first means only the fragment shown below stays visible after the commit.
		hideFragments(fragmentTransaction);

		switch (index) {
		case 0:
			// 当点击了纪要tab时，改变控件的颜色和文字
			jiyao.setTextColor(Color.WHITE);
			jiyao.setBackgroundResource(R.color.blue);
			// replace clears tab_content before adding meetingFragment, so a fragment already
			// there is removed rather than just hidden.
			if (!meetingFragment.isAdded()) {
				fragmentTransaction.replace(R.id.tab_content, meetingFragment);
			}
			fragmentTransaction.show(meetingFragment);
			break;
		case 1:
			// 当点击了日志tab时，改变控件的颜色和文字
			rizhi.setTextColor(Color.WHITE);
			rizhi.setBackgroundResource(R.color.blue);
			if (!logFragment.isAdded()) {
				fragmentTransaction.replace(R.id.tab_content, logFragment);
			}
			fragmentTransaction.show(logFragment);
			break;

		default:
			break;
		}
		// commit schedules the transaction on the main thread instead of running it immediately.
		fragmentTransaction.commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (meetingFragment != null) {
			transaction.hide(meetingFragment);
		}
		if (logFragment != null) {
			transaction.hide(logFragment);
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void resetTabBtn() {
		// Unselected style is text colour RGB (22, 154, 255) on white; setTabSelection then
		// overrides the chosen tab with white text on blue.
		jiyao.setTextColor(Color.rgb(22, 154, 255));
		jiyao.setBackgroundResource(R.color.white);
		rizhi.setTextColor(Color.rgb(22, 154, 255));
		rizhi.setBackgroundResource(R.color.white);
	}

	@Override
	public void onDismiss() {

	}
}
