/*
 * Lets the user pick a college, entry year, major and class from cascading drop-down popups, link
 * that class through a server request, and view or delete classes already linked. onCreate sets up
 * the views and one BaseHandler, then requests the college and year lists and the current
 * linked-class list. Each request carries a return code that the handler's switch uses to parse
 * the matching response. Popups show only names, and the getter methods turn the shown text back
 * into codes by scanning the parsed entities, which are the state shared between response handling
 * and the requests. Choosing a college reloads majors, and choosing a major or year reloads
 * classes once both are known.
 */
package com.evmenia.myschool.generalaffairs.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.ListUtil;
import com.evmenia.common.UiTool;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.common.view.CommonPopControl;
import com.evmenia.common.view.MyListView;
import com.evmenia.myschool.R;
import com.evmenia.myschool.generalaffairs.Common.CommonDialog;
import com.evmenia.myschool.generalaffairs.entity.addClass.AddClassEntity;
import com.evmenia.myschool.generalaffairs.entity.addClass.AddGradeEntity;
import com.evmenia.myschool.generalaffairs.entity.addClass.AddMajorEntity;
import com.evmenia.myschool.generalaffairs.entity.addClass.ClassListEntity;
import com.evmenia.myschool.generalaffairs.entity.addClass.CommonBean;
import com.evmenia.myschool.generalaffairs.entity.addClass.FdyrefListBean;
import com.evmenia.myschool.generalaffairs.entity.addClass.GradeListBean;
import com.evmenia.myschool.generalaffairs.entity.addClass.MajorListBean;
import com.evmenia.myschool.generalaffairs.entity.addClass.RxnfBean;
import com.evmenia.myschool.generalaffairs.entity.addClass.UnitListBean;
import com.evmenia.myschool.generalaffairs.entity.leave.Item;
import com.evmenia.myschool.generalaffairs.ui.adapter.AddClassAdapter;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddClassActivity extends BaseActivity implements android.view.View.OnClickListener, CommonPopControl.OnDismiss {

	private TextView btn;

	private TextView collegeTv;

	private TextView gradeTv;

	private TextView majorTv;

	private TextView classTv;

	private TextView addClass;

	/**
	 * Each options array starts empty and is filled only by the handler. The college and year taps
	 * use an empty array to tell that their data has not arrived.
	 */
	private String[] college = new String[0];

	private String[] grades = new String[0];

	private String[] majors = new String[0];

	private String[] mClass = new String[0];

	private MyListView lv;

	private CommonPopControl collegePop;
	private CommonPopControl gradePop;
	private CommonPopControl majorPop;
	private CommonPopControl classPop;

	/**
	 * Placeholder text shown in each selector before its options load, and again after a reset.
	 */
	private String cutLine = "--------";

	/**
	 * Rows of the linked-class list. The adapter is built on this same list object, so handler
	 * case 5 clears and refills it in place and then notifies the adapter.
	 */
	private List<Item> mList;

	private AddClassAdapter addClassAdapter;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generalaffairs_addclass);
		init();
		initNetHandler();
		// Two independent requests: return code 1 fills the college and year selectors, and code 5
		// fills the linked-class list.
		loadClassAndDate();
		loadClass();
	}

	public void init() {
		// 获取标题栏
		((TextView) this.findViewById(R.id.tv_common_title)).setText("添加班级");

		collegeTv = (TextView) findViewById(R.id.collegeTv);
		addClass = (TextView) findViewById(R.id.add_class);
		addClass.setOnClickListener(this);
		lv = (MyListView) findViewById(R.id.lv);

		collegeTv.setOnClickListener(this);
		collegePop = new CommonPopControl(this, this);
		collegeTv.setText(cutLine);

		btn = (TextView) findViewById(R.id.complete);
		btn.setOnClickListener(this);

		gradeTv = (TextView) findViewById(R.id.gradeTv);
		gradeTv.setOnClickListener(this);
		gradePop = new CommonPopControl(this, this);
		gradeTv.setText(cutLine);

		majorTv = (TextView) findViewById(R.id.majorTv);
		majorTv.setOnClickListener(this);
		majorPop = new CommonPopControl(this, this);
		majorTv.setText(cutLine);

		classTv = (TextView) findViewById(R.id.classTv);
		classTv.setOnClickListener(this);
		classPop = new CommonPopControl(this, this);
		classTv.setText(cutLine);

		mList = new ArrayList<Item>();
		addClassAdapter = new AddClassAdapter(this, mList);
		lv.setAdapter(addClassAdapter);
		addClassAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.collegeTv) {
			// With no college names yet, a tap sends the lists request again instead of opening an
			// empty popup. The year selector below behaves the same way.
			if (college.length <= 0) {
				loadClassAndDate();
			} else {
				collegePop.bindCornerLayout(college,
						new CommonPopControl.OnItemClickLis() {
							@Override
							public void onItemClick(int position) {
								collegeTv.setText(college[position]);
								// A new college makes the old majors stale. The code-2 response
								// replaces the majors and also clears the class selector.
								loadMajor(getUnitBh());
								collegePop.dismiss();
							}
						}, UiTool.dpToPx(this, 200));
				collegePop.showAsDropDown(collegeTv);
			}
		} else if (id == R.id.gradeTv) {
			if (grades.length <= 0) {
				loadClassAndDate();
			} else {
				gradePop.bindCornerLayout(grades,
						new CommonPopControl.OnItemClickLis() {
							@Override
							public void onItemClick(int position) {
								gradeTv.setText(grades[position]);
								gradePop.dismiss();

								// Classes depend on both major and entry year, so they are
								// requested only once the shown major resolves to a code.
								if (!TextUtils.isEmpty(getMajorBh())) {
									loadGrade(getMajorBh(), getRxnf());
								}

							}
						}, UiTool.dpToPx(this, 200));
				gradePop.showAsDropDown(gradeTv);
			}
		} else if (id == R.id.majorTv) {
			// Unlike college and year, an empty majors array makes the tap do nothing, because
			// majors only arrive after a college is picked.
			if (majors.length > 0) {
				majorPop.bindCornerLayout(majors,
						new CommonPopControl.OnItemClickLis() {

							@Override
							public void onItemClick(int position) {
								majorTv.setText(majors[position]);
								// Without a year, only a toast is shown and the popup stays open.
								// The popup is dismissed only on the branch that requests classes.
								if (TextUtils.isEmpty(getRxnf())) {
									ToastUtil.showMessage("请选择年级");
								} else {
									loadGrade(getMajorBh(), getRxnf());
									majorPop.dismiss();
								}
							}
						}, UiTool.dpToPx(this, 200));
				majorPop.showAsDropDown(majorTv);
			}
		} else if (id == R.id.classTv) {
			if (mClass.length > 0) {
				classPop.bindCornerLayout(mClass,
						new CommonPopControl.OnItemClickLis() {
							@Override
							public void onItemClick(int position) {
								classTv.setText(mClass[position]);
								classPop.dismiss();
							}
						}, UiTool.dpToPx(this, 200));
				classPop.showAsDropDown(classTv);
			}
		} else if (id == R.id.add_class) {
			// Checks run in the order college, year, major, class. The first empty code shows its
			// toast and nothing is sent. A code is empty whenever the displayed text matches no
			// loaded entry.
			if (TextUtils.isEmpty(getUnitBh())) {
				ToastUtil.showMessage("请选择学院");
			} else if (TextUtils.isEmpty(getRxnf())) {
				ToastUtil.showMessage("请选择年级");
			} else if (TextUtils.isEmpty(getMajorBh())) {
				ToastUtil.showMessage("请选择专业");
			} else if (TextUtils.isEmpty(getGradeBh())) {
				ToastUtil.showMessage("请选择班级");
			} else {
				addClass(getUnitBh(), getMajorBh(), getRxnf(), getGradeBh());
			}
		} else if (id == R.id.complete) {
			// Only closes the screen, since each link is already sent by its own add request.
			finish();
		}
	}

	/**
	 * Reverse lookup by exact text equality against unit names, where the first match wins.
	 * Returns "" when clsEntity is not loaded or no name matches. getRxnf and getMajorBh work the
	 * same way over the years and majors.
	 */
	private String getUnitBh() {

		String collegeStr = collegeTv.getText().toString();
		String unitBh = "";
		if (clsEntity != null && !ListUtil.isEmpty(clsEntity.getUnitList())) {
			for (UnitListBean item : clsEntity.getUnitList()) {
				if (collegeStr.equals(item.getUnitName())) {
					unitBh = item.getUnitBh();
					break;
				}
			}
		}
		return unitBh;
	}

	private String getRxnf() {
		String gradeStr = gradeTv.getText().toString();
		String rxnf = "";
		if (clsEntity != null && !ListUtil.isEmpty(clsEntity.getRxnf())) {
			for (RxnfBean item : clsEntity.getRxnf()) {
				if (gradeStr.equals(item.getValue())) {
					rxnf = item.getKey();
					break;
				}
			}
		}
		return rxnf;
	}

	private String getMajorBh() {
		String majorStr = majorTv.getText().toString();
		String majorBh = "";
		if (majorEntity != null && !ListUtil.isEmpty(majorEntity.getMajorList())) {
			for (MajorListBean item : majorEntity.getMajorList()) {
				if (majorStr.equals(item.getMajorName())) {
					majorBh = item.getMajorBh();
					break;
				}
			}
		}
		return majorBh;
	}

	/**
	 * This loop has no break, so if two class names are equal, the code of the last one is
	 * returned.
	 */
	private String getGradeBh() {
		String gradeStr = classTv.getText().toString();
		String gradeBh = "";
		if (classEntity != null && !ListUtil.isEmpty(classEntity.getGradeList())) {
			for (GradeListBean item : classEntity.getGradeList()) {
				if (gradeStr.equals(item.getGradeName())) {
					gradeBh = item.getGradeBh();
				}
			}
		}
		return gradeBh;
	}

	/**
	 * Dismissing a popup needs no follow-up work here.
	 */
	@Override
	public void onDismiss() {
	}

	/**
	 * Parsed responses for return codes 1, 2 and 3. They stay null until those responses arrive,
	 * and until then the getters return "".
	 */
	private AddClassEntity clsEntity;
	private AddMajorEntity majorEntity;
	private AddGradeEntity classEntity;

	/**
	 * @todo 加载数据
	 */
	private void initNetHandler() {
		// The handler assigned here is passed to every NetParam below. onCreate therefore runs
		// initNetHandler before any load call, so that responses reach this switch.
		handler = new BaseHandler(this) {
			@Override
			public void handleMsg(int returnCode, String detail) {
				super.handleMsg(returnCode, detail);
				switch (returnCode) {
					case 1: //  加载大学和年级数据
						clsEntity = JsonTool.paraseObject(detail, new TypeToken<AddClassEntity>() {
						}.getType());
						// Each name is prepended, which reverses the order and leaves a trailing
						// comma. For example, units A, B, C build "C,B,A,", the substring drops
						// the final comma, and split gives [C, B, A], so the popup lists them in
						// reverse.
						String unit = "";
						for (UnitListBean item : clsEntity.getUnitList()) {
							unit = item.getUnitName() + "," + unit;
						}
						// With no units the string stays empty, so college keeps its previous
						// array and the selector its previous text.
						if (!TextUtils.isEmpty(unit)) {
							unit = unit.substring(0, unit.length() - 1);
							college = unit.split(",");
							collegeTv.setText("请选择学院");
						}

						String sGrade = "";
						for (RxnfBean item : clsEntity.getRxnf()) {
							sGrade = item.getValue() + "," + sGrade;
						}
						if (!TextUtils.isEmpty(sGrade)) {
							sGrade = sGrade.substring(0, sGrade.length() - 1);
							grades = sGrade.split(",");
							gradeTv.setText("请选择年级");
						}
						break;
					case 2: // 加载专业
						majorEntity = JsonTool.paraseObject(detail, new TypeToken<AddMajorEntity>() {
						}.getType());
						String major = "";

						for (MajorListBean item : majorEntity.getMajorList()) {
							major = item.getMajorName() + "," + major;
						}
						if (!TextUtils.isEmpty(major)) {
							major = major.substring(0, major.length() - 1);
							majors = major.split(",");
							majorTv.setText("请选择专业");
						} else {
							majorTv.setText(cutLine);
							majors = new String[0];
						}
						// A new major list invalidates any earlier class choice. The class
						// selector is therefore reset and its array emptied, even when no majors
						// came back.
						classTv.setText(cutLine);
						mClass = new String[0];

						break;
					case 3: // 加载班级
						classEntity = JsonTool.paraseObject(detail, new TypeToken<AddGradeEntity>() {
						}.getType());
						String gradeString = "";
						for (GradeListBean item : classEntity.getGradeList()) {
							gradeString = item.getGradeName() + "," + gradeString;
						}
						if (!TextUtils.isEmpty(gradeString)) {
							gradeString = gradeString.substring(0, gradeString.length() - 1);
							mClass = gradeString.split(",");
							classTv.setText("请选择班级");
						} else {
							classTv.setText(cutLine);
							mClass = new String[0];
						}
						break;
					case 4:
						CommonBean addBean = JsonTool.paraseObject(detail, CommonBean.class);
						// A status of "1" counts as success. The linked-class list is then
						// reloaded so the new row appears.
						if (addBean.status.equals("1")) {
							ToastUtil.showMessage("添加班级成功");
							loadClass();
						} else {
							ToastUtil.showMessage("添加班级失败");
						}
						break;
					case 5:
						ClassListEntity classListEntity = JsonTool.paraseObject(detail, new TypeToken<ClassListEntity>() {
						}.getType());
						// The list is cleared before the null and size checks, so a null or empty
						// response leaves the shown list empty.
						mList.clear();
						if (classListEntity != null && classListEntity.getFdyrefList() != null
								&& classListEntity.getFdyrefList().size() > 0) {
							for (FdyrefListBean item : classListEntity.getFdyrefList()) {
								Item mItem = new Item();
								// The row label joins unit name and class name with no separator.
								// The id is kept for the delete request.
								mItem.mClass = item.getUnitName() + item.getClassName();
								mItem.id = item.getId();
								mList.add(mItem);
							}
						}
						addClassAdapter.notifyDataSetChanged();
						break;
					case 6:
						CommonBean deleteBean = JsonTool.paraseObject(detail, CommonBean.class);
						// A successful delete reloads the list, just as a successful add does.
						if (deleteBean.status.equals("1")) {
							ToastUtil.showMessage("删除班级成功");
							loadClass();
						} else {
							ToastUtil.showMessage("删除班级失败");
						}
						break;
				}
			}

			@Override
			public void handleFirst() {
				super.handleFirst();
				// Closes the progress indicator that each request method opens with showProgress.
				closeProgress();
			}
		};
	}

	/**
	 * @todo 加载大学列表数据
	 */
	private void loadClassAndDate() {
		showProgress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", GlobalParams.getUserPassword());
		// The last NetParam argument is the return code the handler switches on, here 1. The
		// methods below use 2 to 5, and the delete dialog uses 6.
		NetParam param = new NetParam(this, "/fdyrefapi/loadUnitAndRxnfList", map, handler, 1);
		netConnect.addNet(param);
	}

	/**
	 * @todo 加载专业列表数据
	 */
	private void loadMajor(String unitBh) {
		showProgress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("unitBh", unitBh);
		map.put("token", GlobalParams.getUserPassword());
		NetParam param = new NetParam(this, "/fdyrefapi/loadMajorList", map, handler, 2);
		netConnect.addNet(param);
	}

	/**
	 * @todo 加载班级列表数据
	 */
	private void loadGrade(String majorBh, String rxnf) {
		showProgress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("majorBh", majorBh);
		map.put("rxnf", rxnf);
		map.put("token", GlobalParams.getUserPassword());
		NetParam param = new NetParam(this, "/fdyrefapi/loadGradeList", map, handler, 3);
		netConnect.addNet(param);
	}

	/**
	 * @todo 添加班级
	 */
	private void addClass(String unitBh, String majorBh, String rxnf, String gradeBh) {
		showProgress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("majorBh", majorBh);
		map.put("rxnf", rxnf);
		map.put("unitBh", unitBh);
		map.put("gradeBh", gradeBh);
		map.put("token", GlobalParams.getUserPassword());
		NetParam param = new NetParam(this, "/fdyrefapi/addFdyClassRef", map, handler, 4);
		netConnect.addNet(param);
	}

	/**
	 * @todo 加载班级
	 */
	private void loadClass() {
		showProgress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", GlobalParams.getUserPassword());
		// Requests the classes already linked to this user. It runs at start and after each
		// successful add or delete.
		NetParam param = new NetParam(this, "/fdyrefapi/queryClassRefByFdyCard", map, handler, 5);
		netConnect.addNet(param);
	}

	/**
	 * @todo 确定取消
	 */
	public void showDialog(final String fdyrefId, String className) {
		final CommonDialog dialog = new CommonDialog(this);
		dialog.show();
		dialog.setMessage("确认删除" + className + "班");
		dialog.setOkClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgress();
				Map<String, String> map = new HashMap<String, String>();
				map.put("fdyrefId", fdyrefId);
				map.put("token", GlobalParams.getUserPassword());
				NetParam param = new NetParam(AddClassActivity.this, "/fdyrefapi/delFdyClassRef", map, handler, 6);
				netConnect.addNet(param);
				dialog.dismiss();
			}
		});
		dialog.setCancelClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
