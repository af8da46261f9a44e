/*
 * Drives a weekly timetable screen that shows either a student or a teacher view, chosen by
 * CommonTool.isTeacher(). Each request method shows a progress dialog and queues a network call
 * whose reply comes back to the shared BaseHandler under an action code: 1 for week dates, 2 or 5
 * for the student or teacher timetable, 3 for a course edit and 4 for a restore. Timetable replies
 * are flattened into a row-major grid list with one row per class period and a leading label
 * column before the seven days, then handed to a drag adapter. State shared across calls
 * (requestWeek, currentWeek, totalWeek, courseNode and weekData) is filled from the first replies
 * and reused by every later request and by the week picker popup.
 */
package com.evmenia.myschool.coursetable.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.CommonTool;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.CourseBean;
import com.evmenia.myschool.coursetable.entity.CourseTable;
import com.evmenia.myschool.coursetable.entity.TeacherCourseBean;
import com.evmenia.myschool.coursetable.ui.activity.student.CourseDetailActivity;
import com.evmenia.myschool.coursetable.ui.activity.student.course.CourseListActivity;
import com.evmenia.myschool.coursetable.ui.activity.teacher.TeacherCourseDetailActivity;
import com.evmenia.myschool.coursetable.ui.adapter.course.DragAdapter;
import com.evmenia.myschool.coursetable.ui.adapter.course.TeacherDragAdapter;
import com.evmenia.myschool.coursetable.ui.adapter.course.WeekAdapter;
import com.evmenia.myschool.coursetable.ui.view.DragGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 课表（学生，老师）
 */
public class CourseTableActivity extends BaseActivity implements DragGridView.GridClickIF, DragAdapter.AddClassIf {
	private DragGridView courseGridView;
	private DragAdapter dragAdapter;
	private TeacherDragAdapter tdragAdapter;
	private WeekAdapter weekAdapter;

	// 存储数据的sharedPreferences
	private SharedPreferences courseConfig;
	// 数据更新editor
	private SharedPreferences.Editor courseEditor;

	private CourseTable courseTable;
	private ProgressDialog mProgressDialog;

	private WindowManager manager;
	private int winWidth;

	private LinearLayout recoverLay;

	// 周一到周日每一列的值
	private TextView firColumnText, secColumnText, thirdColumnText, foucolumnText, fivColumnText, sixColumnText, sevColumnText, eColumnText,
			titleText;

	// 选择周次
	private LinearLayout popStudentLay, popTeacherLay;
	private TextView popText;
	private int popBtnWidth;
	private ImageView popImg;
	private PopupWindow popupWindow;

	// 当前课程
	private CourseBean currentCourse;

	// 第一列宽度
	private int firstColumnWidth;

	private ArrayList<String> weekData = new ArrayList<String>();
	private String currentWeek = "";

	private ArrayList<CourseBean> courseList = new ArrayList<CourseBean>();
	private ArrayList<TeacherCourseBean> tcourseList = new ArrayList<TeacherCourseBean>();

	private RelativeLayout topStudentLay, topTeacherLay;

	private TextView recoveryBtn, copyBtn;

	// 定义判断是否移动的布尔变量
	private boolean isMove = false;

	// 表格每天的节数
	private int courseNode = 13;

	// 每周的天数
	private int weekDay = 7;

	// 头部日期信息
	private int[] weekDayInfo = new int[weekDay];

	// 当前月
	private int currentMonth = 1;

	// 请求的周次
	private int requestWeek = 0;

	// 总共周
	private int totalWeek = 0;

	// 是否获取到了周日期信息
	private boolean isGetWeeks = false;

	/**
	 * Updates the week label from requestWeek when message 1 arrives; the week picker posts this
	 * after changing requestWeek.
	 */
	Handler weekTextHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				popText.setText("第" + requestWeek + "周");
				break;
			}
		};
	};
	private Bitmap bmp;
	// 请求回调
	public BaseHandler handler = new BaseHandler(this) {
		@Override
		public void handleMsg(int action, String obj) {
			// Dispatches on the action code each request passed to NetParam, so these numbers must
			// stay in step with getWeeksData (1), getCourseTableData (2), the operTimeTable calls
			// (3), recoverCourseTableData (4) and getTeacherCourseData (5).
			switch (action) {
			case 1:
				// Redraws the header dates only when all seven day numbers and the month were
				// parsed.
				isGetWeeks = parseCalculateWeek(obj);
				if (isGetWeeks) {
					refreshHeadView();
				}
				break;

			case 2:// 每周的课程信息
				// The boolean result of parseCourseTable is not used here; the grid is rebuilt
				// inside it as a side effect.
				parseCourseTable(obj, 0);
				if (totalWeek > 0) {
					// weekData is still empty only on the first load, so that is when the label is
					// set to the server's current week.
					if (weekData == null || weekData.size() <= 0) {
						popText.setText("第" + currentWeek
								+ "周");
					}
					// Rebuilds the picker entries from scratch, e.g. totalWeek 18 gives "第1周"
					// through "第18周", in the same format the item click handler parses back.
					weekData = new ArrayList<String>();
					
					for (int i = 1; i <= totalWeek; i++) {
						weekData.add("第" + i + "周");
					}
					// The adapter exists only after the popup has been opened once; it is told the
					// current week so it can mark that entry.
					if (weekAdapter != null) {
						weekAdapter.currentWeek = "第" + currentWeek + "周";
						weekAdapter.notifyDataSetChanged();
					}
				}
				break;

			case 3:// 修改课程
				UiTool.showToast(CourseTableActivity.this, "移动成功!");
				break;

			case 4:
				UiTool.showToast(CourseTableActivity.this, "还原成功，重新加载数据！");
				// A restore changes server data, so the whole timetable for the current request
				// week is fetched again.
				getCourseTableData();
				break;

			case 5:// 老师每周的课程信息
				// Same follow-up as action 2, but the reply is parsed into teacher beans.
				parseCourseTable(obj, 1);
				if (totalWeek > 0) {
					if (weekData == null || weekData.size() <= 0) {
						popText.setText("第" + currentWeek
								+ "周");
					}
					weekData = new ArrayList<String>();
					
					for (int i = 1; i <= totalWeek; i++) {
						weekData.add("第" + i + "周");
					}
					if (weekAdapter != null) {
						weekAdapter.currentWeek = "第" + currentWeek + "周";
						weekAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}

		@Override
		public void handleFirst() {
			// Closes the progress dialog that every request method opens before queuing its call.
			closeProgress();
		}

	};

	// 按钮事件
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both the student and teacher week selectors open the same picker popup.
			if (v.getId() == R.id.pop_student_view || v.getId() == R.id.pop_teacher_view) {
				initPopWindow();
			} else if (v.getId() == R.id.recovery_course_view) {
				// Restores the timetable for the week currently being viewed, not for the school's
				// current week.
				recoverCourseTableData(requestWeek);
			} else if (v.getId() == R.id.copy_course_btn) {

			}
		}
	};

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Turns a picked entry back into a week number by taking the digits between "第" and
			// "周".
			if (weekData.get(position) != null) {
                CommonTool.showLog("OnItemClickListener --- position ----" + position);
				int pickedWeek = 0;
				String str = weekData.get(position);
				if (StringTool.isNotNull(str)) {
                    CommonTool.showLog("OnItemClickListener --- str ----" + str.length());
					// 从“第N周”中取出周次
					if (str.trim().length() == 3) {
						// A trimmed length of 3 means a single-digit week, e.g. "第5周" gives
						// substring(1, 2) = "5".
						str = str.substring(1, 2);
						if (StringTool.isNotNull(str)) {
							pickedWeek = Integer.parseInt(str);
                            CommonTool.showLog("requestWeek --- " + requestWeek + " pickedWeek --- " + pickedWeek);
							// Week dates and the timetable are both fetched again so the header
							// and the grid stay on the same week.
							requestWeek = pickedWeek;
							if (!CommonTool.isTeacher()) {
								getWeeksData();
								getCourseTableData();
							} else {
							    getWeeksData();
								getTeacherCourseData();
							}
							weekTextHandler.sendEmptyMessage(1);
						}
					} else if (str.trim().length() == 4) {
						// A trimmed length of 4 means a two-digit week, e.g. "第12周" gives
						// substring(1, 3) = "12"; unlike the one-digit branch, data is fetched
						// only when the week actually changes.
						str = str.substring(1, 3);
						if (StringTool.isNotNull(str)) {
							pickedWeek = Integer.parseInt(str);
							if (requestWeek != pickedWeek) {
								requestWeek = pickedWeek;
								if (!CommonTool.isTeacher()) {
									getWeeksData();
									getCourseTableData();
								} else {
								    getWeeksData();
									getTeacherCourseData();
								}
							}
							weekTextHandler.sendEmptyMessage(1);
						}
					}
				}
			}
			// The popup is closed for every click, including entries that do not parse.
			popupWindow.dismiss();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_table);
		
		// 初始化SharedPrefenerce
		courseConfig = getSharedPreferences("course_config",
				MODE_PRIVATE);
		// 初始化SharedPrefenerce编辑器
		courseEditor = courseConfig.edit();
		// Each grid column is one eighth of the screen width (seven days plus the label column),
		// e.g. 1080 px gives 135 px.
		manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);// 获取窗口管理器
		winWidth = manager.getDefaultDisplay().getWidth();// 屏幕宽
		firstColumnWidth = winWidth / (weekDay + 1);

		// 学生初始化界面
		if (!CommonTool.isTeacher()) {
			// Views must be bound before the requests go out, because the reply handlers write
			// into popText and the grid.
			initStudentView();
			getWeeksData();
			getCourseTableData();
			// Shows the first guide image; when it is dismissed, a second drag guide is shown. The
			// latest bitmap is kept in bmp so finish can recycle it.
			bmp = UiTool.showNewGuide(this, "StudentCourseTableFirst", R.drawable.student_coursetable_guide,
	                new DialogInterface.OnDismissListener() {
	                    @Override
	                    public void onDismiss(DialogInterface dialog) {
	                        bmp = UiTool.showNewGuide(CourseTableActivity.this, "TeacherCourseTableDragFirst", R.drawable.student_coursetable_drag_guide);
	                    }
	                });
		} else {
		    // Teacher mode shows a single guide and loads the teaching timetable instead of the
		    // personal one.
		    initTeacherView();
			getWeeksData();
			getTeacherCourseData();
			bmp = UiTool.showNewGuide(this, "TeacherCourseTableFirst", R.drawable.teacher_coursetable_guide);
		}
	}

	/**
	 * 初始化学生界面
	 */
	public void initStudentView() {
		// Both header bars live in the same layout; the student bar is shown and the teacher bar
		// hidden.
		topStudentLay = (RelativeLayout) findViewById(R.id.rl_selector_week);
		topTeacherLay = (RelativeLayout) findViewById(R.id.rl_selector_teacher_week);
		topTeacherLay.setVisibility(View.GONE);
		topStudentLay.setVisibility(View.VISIBLE);

		// 设置周次
		popText = (TextView) findViewById(R.id.pop_btn);

		popStudentLay = (LinearLayout) findViewById(R.id.pop_student_view);
		popImg = (ImageView) findViewById(R.id.pop_img);
		// 周次按钮监听
		popStudentLay.setOnClickListener(listener);
		popBtnWidth = popStudentLay.getWidth();

		recoverLay = (LinearLayout) findViewById(R.id.recovery_course_view);
		recoverLay.setOnClickListener(listener);

		// 周一到周日每一列的值
		firColumnText = (TextView) findViewById(R.id.rl_month);
		secColumnText = (TextView) findViewById(R.id.rl_monday_day);
		thirdColumnText = (TextView) findViewById(R.id.rl_tuesday_day);
		foucolumnText = (TextView) findViewById(R.id.rl_wednesday_day);
		fivColumnText = (TextView) findViewById(R.id.rl_thursday_day);
		sixColumnText = (TextView) findViewById(R.id.rl_friday_day);
		sevColumnText = (TextView) findViewById(R.id.rl_saturday_day);
		eColumnText = (TextView) findViewById(R.id.rl_sunday_day);

		// 初始化内容
		courseGridView = (DragGridView) findViewById(R.id.userGridView);
		courseGridView.setGridClickIF(this);
		// Fills the header straight away only if week dates were already parsed; otherwise action
		// 1 does it later.
		if (isGetWeeks) {
			refreshHeadView();
		}
	}

	/**
	 * 初始化老师界面
	 */
	public void initTeacherView() {
		// Mirror of initStudentView with the bars swapped, different picker views and the restore
		// button hidden.
		topStudentLay = (RelativeLayout) findViewById(R.id.rl_selector_week);
		topTeacherLay = (RelativeLayout) findViewById(R.id.rl_selector_teacher_week);
		topStudentLay.setVisibility(View.GONE);
		topTeacherLay.setVisibility(View.VISIBLE);

		popTeacherLay = (LinearLayout) findViewById(R.id.pop_teacher_view);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("课堂管理");
		// 设置周次
		popText = (TextView) findViewById(R.id.pop_teacher_btn);
		popImg = (ImageView) findViewById(R.id.pop_teacher_img);
		// 周次按钮
		popTeacherLay.setOnClickListener(listener);
		popBtnWidth = popTeacherLay.getWidth();
		// 隐藏还原课表按钮
		recoverLay = (LinearLayout) findViewById(R.id.recovery_course_view);
		// Teachers cannot restore a timetable, so the restore button is hidden and given no
		// listener.
		recoverLay.setVisibility(View.GONE);

		// 周一到周日每一列的值
		firColumnText = (TextView) findViewById(R.id.rl_month);
		secColumnText = (TextView) findViewById(R.id.rl_monday_day);
		thirdColumnText = (TextView) findViewById(R.id.rl_tuesday_day);
		foucolumnText = (TextView) findViewById(R.id.rl_wednesday_day);
		fivColumnText = (TextView) findViewById(R.id.rl_thursday_day);
		sixColumnText = (TextView) findViewById(R.id.rl_friday_day);
		sevColumnText = (TextView) findViewById(R.id.rl_saturday_day);
		eColumnText = (TextView) findViewById(R.id.rl_sunday_day);

		// 初始化内容
		courseGridView = (DragGridView) findViewById(R.id.userGridView);
		courseGridView.setGridClickIF(this);
		if (isGetWeeks) {
			refreshHeadView();
		}

		// Recomputes the same screen width and column width that onCreate already set.
		manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);// 获取窗口管理器
		winWidth = manager.getDefaultDisplay().getWidth();// 屏幕宽
		firstColumnWidth = winWidth / (weekDay + 1);
	}

	/**
	 * 初始化popWindow
	 */
	private void initPopWindow() {
		// A fresh popup and list are built on every click, so the week list always reflects the
		// latest weekData.
		LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
		View contentView = mLayoutInflater.inflate(R.layout.layout_week_popup_list, null);
		if (!CommonTool.isTeacher()) {
			 // The popup is fixed at 500 by 700 pixels and anchored to the active week selector.
			 popupWindow = new PopupWindow(popStudentLay, 500, 700);
		} else {
			 popupWindow = new PopupWindow(popTeacherLay, 500, 700);
		}
		
		popupWindow.setContentView(contentView);
		final ListView listView = (ListView) contentView.findViewById(R.id.week_list);
		// Before the first timetable reply, weekData is empty and the list is left without an
		// adapter or click listener.
		if (weekData.size() > 0) {
			weekAdapter = new WeekAdapter(this, weekData, "第" + requestWeek + "周",
					"第" + currentWeek + "周");
			listView.setAdapter(weekAdapter);
			listView.setOnItemClickListener(itemListener);
		}
		// A background drawable plus focusable lets a touch outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		if (!CommonTool.isTeacher()) {
			// Centres the popup under the student selector, e.g. popup 500 and anchor 200 give
			// xpos 150, so it shifts 150 px left.
			int xpos = popupWindow.getWidth() / 2
					- popStudentLay.getWidth() / 2;
			popupWindow.showAsDropDown(popStudentLay, -xpos, 0);
		} else {
			popupWindow.showAsDropDown(popTeacherLay, 0, 0);
		}
	}

	/**
	 * 初始化表宫格
	 */
	private void initData(int totalWeek, ArrayList<CourseBean> temp) {
		CommonTool.showLog("initData ------------------------ ");
		// Replaces the list, so cell positions given earlier to the adapters refer to the previous
		// grid.
		courseList = new ArrayList<CourseBean>();
		
		courseTable = new CourseTable();
		courseTable.totalWeek = totalWeek;
		// 初始化化整具课程
		for (int i = 0; i < courseNode * (weekDay + 1); i++) {
			// Pre-fills courseNode times 8 slots with null (13 periods give 104), so empty cells
			// stay null and later index lookups stay in range.
			courseList.add(null);
		}
		// 获取当前周课程
		for (int j = 0; j < temp.size(); j++) {
			CourseBean course = temp.get(j);
			// Entries with no node are skipped; node and weekDay are both 1-based.
			if (StringTool.isNotNull(course.node)) {
				int mynode = Integer.parseInt(course.node);
				int myweekDay = Integer.parseInt(course.weekDay);
				if (mynode > 0 && myweekDay > 0) {
					// Row-major index with the label column at offset 0, e.g. node 3 and weekDay 2
					// give 8 * 2 + 2 = 18.
					int courseLoc = (weekDay + 1) * (mynode - 1) + (myweekDay);

					CommonTool.showLog("weekDay == " + weekDay + " mynode == " + mynode + " myweekDay == " + myweekDay);
					// A node beyond courseNode throws here; parseCourseTable catches the
					// exception, so the grid is not replaced.
					courseList.set(courseLoc, course);
				}
			}
		}
		courseTable.courseList = courseList;
		// The adapter receives the list itself, so the in-place edits made in addClass show up in
		// the grid.
		dragAdapter = new DragAdapter(this, courseList, firstColumnWidth,
				requestWeek, this, courseNode, weekDay + 1);
		
		courseGridView.setAdapter(dragAdapter);
	}

	// 获取周次日期信息
	public void getWeeksData() {
		// Sending an empty week when requestWeek is still 0 leaves the choice of week to the
		// server.
		showProgress();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", GlobalParams.getUserPassword());
		if (requestWeek == 0) {
			params.put("week", "");
		} else {
			params.put("week", String.valueOf(requestWeek));
		}

		// The reply is routed to action 1 and parsed by parseCalculateWeek.
		NetParam netParam = new NetParam(this,
				"/apptabletimeapi/calculateWeek", params, handler,
				1);
		netConnect.addNet(netParam);

	}

	// 获取课表数据
	public void getCourseTableData() {
		showProgress();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", GlobalParams.getUserPassword());
		// Until the first reply sets currentWeek, and while requestWeek is 0, an empty week is
		// sent so the server returns its current week.
		if (currentWeek != null && currentWeek.length() > 0) {
			String weekStr = "";
			if (requestWeek != 0) {
				weekStr = String.valueOf(requestWeek);
			}
			params.put("week", weekStr);
		} else {
			params.put("week", "");
		}

		// The reply is routed to action 2 and parsed as student courses.
		NetParam netParam = new NetParam(this,
				"/apptabletimeapi/queryPersonalTimeTable", params, handler,
				2);
		netConnect.addNet(netParam);
	}

	/**
	 * 还原课表
	 */
	public void recoverCourseTableData(int week) {
		// The reply arrives as action 4, which shows a toast and reloads the timetable.
		showProgress();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("week", String.valueOf(week));

		NetParam netParam = new NetParam(this,
				"/apptabletimeapi/revertMyTimeTable", params, handler,
				4);
		netConnect.addNet(netParam);
	}

	// 解析请求周的天次信息
	public boolean parseCalculateWeek(String result) {
		// Expects keys "1" to "7" holding each day's date number plus "month"; a missing key or
		// bad value throws and the method returns false.
		if (StringTool.isNotNull(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				// Values are written one at a time, so if a later key fails, the earlier slots
				// already hold the new week's numbers.
				weekDayInfo[0] = obj.getInt("1");
				weekDayInfo[1] = obj.getInt("2");
				weekDayInfo[2] = obj.getInt("3");
				weekDayInfo[3] = obj.getInt("4");
				weekDayInfo[4] = obj.getInt("5");
				weekDayInfo[5] = obj.getInt("6");
				weekDayInfo[6] = obj.getInt("7");

				// Reaches true only when all eight values were read.
				currentMonth = obj.getInt("month");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 解析课表数据
	 * 
	 * @param result
	 * @param type 0 学生课表，1 老师课表
	 * @return
	 */
	public boolean parseCourseTable(String result, int type) {
		// Any parse error is printed and swallowed, leaving the previous grid in place.
		if (StringTool.isNotNull(result)) {
			try {
				JSONObject obj = new JSONObject(result);

				// currentWeek is taken only from the first reply and is then reused as the
				// school's current week.
				if (currentWeek == null || currentWeek.length() <= 0) {
					currentWeek = obj.getString("currentWeek");
				}

				// When no week has been picked yet, the request week defaults to the current week,
				// e.g. "7" sets requestWeek to 7.
				if (StringTool.isNotNull(currentWeek)&&requestWeek<=0) {
					requestWeek = Integer.parseInt(currentWeek);
				}
				// The total week count is also stored in the "course_config" preferences under
				// "totalWeek".
				String tweekvalue = obj.getString("totalWeek");
				if (StringTool.isNotNull(tweekvalue)) {
					totalWeek = Integer.parseInt(tweekvalue);
					courseEditor.putInt("totalWeek", totalWeek);
					courseEditor.commit();
				}
				// Plain text search first, so a reply without maxNode keeps the previous period
				// count.
				if (result.contains("maxNode")) {
					String maxNode = obj.getString("maxNode");
					if (StringTool.isNotNull(maxNode)) {
						courseNode = Integer.parseInt(maxNode);
					}
				}

				// Type 0 builds the student grid and any other value builds the teacher grid; both
				// use the courseNode just read.
				if (type == 0) {
					ArrayList<CourseBean> temp = JsonTool.paraseObject(obj
							.getJSONArray("resultList").toString(),
							new TypeToken<ArrayList<CourseBean>>() {
							}.getType());
					initData(totalWeek, temp);
				} else {
					ArrayList<TeacherCourseBean> temp = JsonTool.paraseObject(obj
							.getJSONArray("resultList").toString(),
							new TypeToken<ArrayList<TeacherCourseBean>>() {
							}.getType());
					initTeacherData(totalWeek, temp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	// 刷新头部信息
	public void refreshHeadView() {
		// Values below 1 (such as the initial zeros) leave the existing header text as it is.
		if (currentMonth >= 1) {
			firColumnText.setText(currentMonth + "月");
		}

		if (weekDayInfo[0] >= 1) {
			secColumnText.setText("" + weekDayInfo[0]);
		}

		if (weekDayInfo[1] >= 1) {
			thirdColumnText.setText("" + weekDayInfo[1]);
		}

		if (weekDayInfo[2] >= 1) {
			foucolumnText.setText("" + weekDayInfo[2]);
		}

		if (weekDayInfo[3] >= 1) {
			fivColumnText.setText("" + weekDayInfo[3]);
		}

		if (weekDayInfo[4] >= 1) {
			sixColumnText.setText("" + weekDayInfo[4]);
		}

		if (weekDayInfo[5] >= 1) {
			sevColumnText.setText("" + weekDayInfo[5]);
		}

		if (weekDayInfo[6] >= 1) {
			eColumnText.setText("" + weekDayInfo[6]);
		}
	}

	public void titlebuttonclick(View v) {
		// Both back buttons, the student one and the teacher one, close the screen.
		if (v.getId() == R.id.left_view || v.getId() == R.id.cleft_teacher_view) {
			finish();
		}
	}

	@Override
	public void addStudentCourseClick(int position) {
		// Opens the course list for an empty cell with request code 0, so onActivityResult reloads
		// when that screen returns RESULT_OK.
		Intent intent = new Intent(CourseTableActivity.this,
				CourseListActivity.class);
		intent.putExtra("position", position);
		String week = popText.getText().toString();
		// Reads the week from the label rather than requestWeek, e.g. "第12周" gives "12".
		week = week.substring(week.indexOf("第") + 1, week.indexOf("周"));
		intent.putExtra("week", week);
		startActivityForResult(intent, 0);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonTool.showLog("requestCode ---------------- "+requestCode);
        CommonTool.showLog("resultCode ---------------- "+resultCode);
        // Only a RESULT_OK from request code 0 (the list, detail and teacher detail screens)
        // triggers a reload of dates and timetable.
        if(requestCode == 0 && resultCode == RESULT_OK){
            getWeeksData();
            getCourseTableData();
        }
    }

	@Override
	public void queryStudentCourseClick(int position) {
		// A tapped cell that holds a course opens its details; an empty cell falls through to
		// adding one.
		CourseBean course = courseList.get(position);
		if (course != null) {
			Intent intent = new Intent(CourseTableActivity.this,
					CourseDetailActivity.class);
			intent.putExtra("position", position);
			String week = popText.getText().toString();
			week = week.substring(week.indexOf("第") + 1, week.indexOf("周"));
			intent.putExtra("currentWeek", week);
			intent.putExtra("course", course);
			startActivityForResult(intent, 0);
		} else {
			addStudentCourseClick(position);
		}
	}

	@Override
	public void addClass(final int position) {
		// Expects the cell at position to hold a course, since every field below is copied from
		// it.
		showProgress();
		CommonTool.showLog("position add--- " + position);
		final CourseBean normalClass = new CourseBean();
		
		// Turns the cell index back into period and day, e.g. 18 gives node 18 / 8 + 1 = 3 and
		// weekDay 18 % 8 = 2; index 0 is the label corner and is skipped.
		if (position > 0) {
			normalClass.node = "" + (position / (weekDay + 1) + 1);
			normalClass.weekDay = ""+position % (weekDay + 1);
		}
		
		// opType "1" marks an add; the course is sent for the week being viewed, with
		// subjectSource set to "1".
		normalClass.opType = "1";
		normalClass.studyWeek = "" + requestWeek;
		normalClass.address = courseList.get(position).address;
		normalClass.classNo = courseList.get(position).classNo;
		normalClass.classSort = courseList.get(position).classSort;
		normalClass.courseId = courseList.get(position).courseId;
		normalClass.opTime = courseList.get(position).opTime;
		normalClass.subjectCode = courseList.get(position).subjectCode;
		normalClass.subjectId = courseList.get(position).subjectId;
		normalClass.subjectName = courseList.get(position).subjectName;
		normalClass.subjectSource = "1";
		normalClass.sutdentId = courseList.get(position).sutdentId;
		normalClass.teacherName = courseList.get(position).teacherName;
		
		// The grid cell itself is updated too, so its node, day and opType match what was sent.
		if (position > 0) {
			courseList.get(position).node = "" + (position / (weekDay + 1) + 1);
			courseList.get(position).weekDay = ""+position % (weekDay + 1);
		}
		
		courseList.get(position).opType = "1";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("timeTables", normalClass);
		// Action 3 only shows a toast; the grid is not reloaded after the edit.
		NetParam netParam = new NetParam(this,
				"/apptabletimeapi/operTimeTable", params,
				handler,
				3);
		netConnect.addNet(netParam);

	}

	@Override
	public void deleteClass(int position) {
		showProgress();
		CommonTool.showLog("position delete --- " + position);
		// Only an occupied cell produces a request.
		if (courseList.get(position) != null) {
			final CourseBean normalClass = new CourseBean();
			if (position > 0) {
				normalClass.node = "" + (position / (weekDay + 1) + 1);
				normalClass.weekDay = ""+position % (weekDay + 1);
			}
			
			// opType "0" marks a removal; unlike addClass, the course's own studyWeek and
			// subjectSource are kept.
			normalClass.opType = "0";
			
			normalClass.studyWeek = courseList.get(position).studyWeek;
			normalClass.address = courseList.get(position).address;
			normalClass.classNo = courseList.get(position).classNo;
			normalClass.classSort = courseList.get(position).classSort;
			normalClass.courseId = courseList.get(position).courseId;
			normalClass.opTime = courseList.get(position).opTime;
			normalClass.subjectCode = courseList.get(position).subjectCode;
			normalClass.subjectId = courseList.get(position).subjectId;
			normalClass.subjectName = courseList.get(position).subjectName;
			normalClass.subjectSource = courseList.get(position).subjectSource;
			normalClass.sutdentId = courseList.get(position).sutdentId;
			normalClass.teacherName = courseList.get(position).teacherName;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", GlobalParams.getUserPassword());
			params.put("timeTables", normalClass);
			NetParam netParam = new NetParam(this,
					"/apptabletimeapi/operTimeTable", params,
					handler,
					3);
			netConnect.addNet(netParam);
		}
	}

	// 老师查看自己每周的课表
	@Override
	public void queryTeacherCourseClick(int position) {
	    // Taps before the teacher grid has loaded are ignored, as are taps on empty cells.
	    if(tcourseList!=null&&tcourseList.size()>0){
	        TeacherCourseBean course = tcourseList.get(position);
            if (course != null) {
                Intent intent = new Intent(CourseTableActivity.this,
                        TeacherCourseDetailActivity.class);
                intent.putExtra("course", course);
                CommonTool.showLog("course.courseName 3------------- " + course.courseName + "   course.node ------ " + course.node);
                startActivityForResult(intent, 0);
            }
	    }
	}
	
	// 获取老师的课表
	private void getTeacherCourseData() {
		showProgress();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", GlobalParams.getUserPassword());
		// Same week rule as getCourseTableData: an empty week until currentWeek is known or while
		// requestWeek is 0.
		if (currentWeek != null && currentWeek.length() > 0) {
			String weekStr = "";
			if (requestWeek != 0) {
				weekStr = String.valueOf(requestWeek);
			}

			params.put("week", weekStr);
		} else {
			params.put("week", "");
		}
		// Unlike the other requests, the parameters are serialised to JSON and placed in the query
		// string.
		String str = new JSONObject(params).toString();
		StringBuilder builder = new StringBuilder();
		builder.append("/teachingtabletimeapi/queryTeachingTimeTable");
		// The JSON is appended as is to "?params=", and the reply is routed to action 5.
		builder.append("?params=" + str);

		// 参数拼在地址中
		NetParam netParam = new NetParam(this,
				builder.toString(), handler,
				5);
		netConnect.addNet(netParam);
	}

	/**
	 * 初始化老师表宫格
	 */
	private void initTeacherData(int totalWeek, ArrayList<TeacherCourseBean> temp) {
		// Builds the teacher grid with the same courseNode times 8 layout as initData.
		tcourseList = new ArrayList<TeacherCourseBean>();
		// 初始化化整具课程
		for (int i = 0; i < courseNode * (weekDay + 1); i++) {
			tcourseList.add(null);
		}
		// 获取当前周课程
		for (int j = 0; j < temp.size(); j++) {
			TeacherCourseBean course = temp.get(j);
			if (StringTool.isNotNull(course.node)) {
				int mynode = Integer.parseInt(course.node);
				int myweekDay = Integer.parseInt(course.weekDay);
				if (mynode > 0 && myweekDay > 0) {
					// Same row-major index as initData, e.g. node 2 and weekDay 5 give 8 * 1 + 5 =
					// 13.
					int courseLoc = (weekDay + 1) * (mynode - 1) + (myweekDay);
					
					tcourseList.set(courseLoc, course);
				}
			}
		}
		// The teacher adapter receives only the list, the column width and the week, not the grid
		// dimensions.
		tdragAdapter = new TeacherDragAdapter(this,
				tcourseList, firstColumnWidth, requestWeek);
		courseGridView.setAdapter(tdragAdapter);
	}
	
	@Override
	public void finish() {
	    super.finish();
	    // Releases the guide bitmap held in bmp when the screen closes, unless it has already been
	    // recycled.
	    if(bmp!=null&&!bmp.isRecycled()){
	        bmp.recycle();
        }
	}
}
