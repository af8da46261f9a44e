/*
 * Shows attendance sign-in groups: each SignBean row gives a course name and a teacher, and holds
 * a list of StudentSignBean sessions, each drawn as a child view with its week, weekday, node,
 * time and a sign button. Only the two header texts are cached in a ViewHolder; on every getView
 * call the info_view container is emptied and one layout_attendance_child_item is inflated per
 * session. Tapping a session flips its isShow flag and calls notifyDataSetChanged, which redraws
 * the row with the detail panel opened or closed. Tapping an active sign button hands the
 * session's subject code, study week and sign id to the signIf callback given to the constructor.
 */
package com.evmenia.userself.ui.adapter.myattendance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.userself.R;
import com.evmenia.userself.entity.attendance.SignBean;
import com.evmenia.userself.entity.attendance.StudentSignBean;

import java.util.ArrayList;

/**
 * 考勤签到列表
 */
public class ThreeChildAdapter extends BaseAdapter {
	/**
	 * getView casts this to Activity to reach its layout inflater, so it must be an Activity.
	 */
	private Context context; // 上下文对象
	private ArrayList<SignBean> list;
	/**
	 * Called only from a sign button's click listener, never while binding a row.
	 */
	private signIf signif;

	public ThreeChildAdapter(Context context, ArrayList<SignBean> list, signIf signIf) {
		this.context = context;
		this.list = list;
		this.signif = signIf;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_attendance_list_item, null);
			holder = new ViewHolder();
			holder.courseNameText = (TextView) convertView.findViewById(R.id.course_name_text);
			holder.teacherNameText = (TextView) convertView.findViewById(R.id.teacher_name_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SignBean signBean = list.get(position);
		if (signBean != null) {
			if (StringTool.isNotNull(signBean.SUBJECT_NAME)) {
				// Names over 12 characters keep their first 11 plus an ellipsis, so a 20-character
				// name becomes 14 characters.
				if (signBean.SUBJECT_NAME.length() > 12) {
					holder.courseNameText.setText(signBean.SUBJECT_NAME.substring(0, 11) + "...");
				} else {
					holder.courseNameText.setText(signBean.SUBJECT_NAME);
				}
			} else {
				holder.courseNameText.setText("");
			}
			if (StringTool.isNotNull(signBean.TEACHER_NAME)) {
				holder.teacherNameText.setText("老师：" + signBean.TEACHER_NAME);
			} else {
				holder.teacherNameText.setText("");
			}

			LinearLayout infoView = (LinearLayout) convertView.findViewById(R.id.info_view);
			// Clears the sessions a recycled row drew for its previous group; without this, child
			// views would pile up on each redraw.
			infoView.removeAllViews();
			for (final StudentSignBean studentSignBean : signBean.infoList) {
				View infoParView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_attendance_child_item, null);
				LinearLayout detailView = (LinearLayout) infoParView.findViewById(R.id.detail_lay);
				LinearLayout info_lay = (LinearLayout) infoParView.findViewById(R.id.info_lay);
				TextView studyWeekText = (TextView) infoParView.findViewById(R.id.study_week_text);
				TextView weekDayText = (TextView) infoParView.findViewById(R.id.week_day_text);
				TextView nodeText = (TextView) infoParView.findViewById(R.id.node_text);
				TextView signBtn = (TextView) infoParView.findViewById(R.id.sign_btn);
				TextView timeText = (TextView) infoParView.findViewById(R.id.time_text);
				// 课节
				if (StringTool.isNotNull(studentSignBean.NODE)) {
					nodeText.setText("第" + studentSignBean.NODE + "节");
				}
				// 周数
				if (StringTool.isNotNull(studentSignBean.STUDY_WEEK)) {
					studyWeekText.setText("第" + studentSignBean.STUDY_WEEK + "周");
				}
				// 星期
				if (StringTool.isNotNull(studentSignBean.WEEK_DAY)) {
					weekDayText.setText("星期" + studentSignBean.WEEK_DAY);
				}
				// 时间
				if (StringTool.isNotNull(studentSignBean.SIGN_TIME)) {
					timeText.setText(StringTool.stringTimeFormat(studentSignBean.SIGN_TIME));
				}

				// A missing ALREADY_SIGN leaves the button as the layout defines it; a "0" with no
				// IS_CANCEL does the same.
				if (StringTool.isNotNull(studentSignBean.ALREADY_SIGN)) {
					if ("1".equals(studentSignBean.ALREADY_SIGN)) {
						// 已签到
						signBtn.setVisibility(View.VISIBLE);
						signBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
						signBtn.setText("已签到");
						signBtn.setOnClickListener(null);
						signBtn.setTextColor(Color.BLACK);
					} else if (StringTool.isNotNull(studentSignBean.IS_CANCEL) && "0".equals(studentSignBean.ALREADY_SIGN)) {
						// 未签到
						String end_timeString = studentSignBean.END_TIME;
						// 定义一个布尔变量来表示是否签到已过期，这里先默认未过签到时间
						boolean isOverTime = false;
						// 把签到截止时间日期字段格式化以便时间比较
						long endTime = StringTool.getLongFromString(StringTool.stringTimeFormat(end_timeString));
						// The deadline counts as passed when it is at or before the current time.
						// The button is active only when IS_CANCEL is "0" and the deadline has not
						// passed; otherwise it reads 未签到 and has no listener.
						if (endTime <= System.currentTimeMillis()) {
							isOverTime = true;
						}
						if ("0".equals(studentSignBean.IS_CANCEL) && !isOverTime) {
							// 未取消，能签到
							signBtn.setVisibility(View.VISIBLE);
							signBtn.setText("签到");
							signBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The subject code is passed as the callback's subjectId
									// argument.
									signif.signAction(studentSignBean.SUBJECT_CODE, studentSignBean.STUDY_WEEK, studentSignBean.SIGN_ID);
								}
							});
						} else {
							signBtn.setVisibility(View.VISIBLE);
							signBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
							signBtn.setText("未签到");
							signBtn.setOnClickListener(null);
							signBtn.setTextColor(Color.BLACK);
						}
					}
				}
				// isShow changes only through the tap handler below, and it decides whether this
				// session's detail panel is open.
				if (studentSignBean.isShow) {
					detailView.setVisibility(View.VISIBLE);
					TextView timetextView = (TextView) detailView.findViewById(R.id.sign_time_text);
					TextView rangetextView = (TextView) detailView.findViewById(R.id.sign_rang_text);
					TextView overTimetextView = (TextView) detailView.findViewById(R.id.over_time_text);
					TextView infoTextView = (TextView) detailView.findViewById(R.id.other_info_text);
					TextView cancelTextView = (TextView) detailView.findViewById(R.id.is_cancle_text);
					// 签到时间
					if (StringTool.isNotNull(studentSignBean.SIGN_TIME)) {
						// Each detail value is appended to the label text from the layout; the
						// text does not repeat because the panel is inflated anew on every bind.
						timetextView.setText(timetextView.getText() + StringTool.stringTimeFormat(studentSignBean.SIGN_TIME));
					}
					// 签到范围
					if (StringTool.isNotNull(studentSignBean.SIGN_DISTINCE)) {
						rangetextView.setText(rangetextView.getText() + studentSignBean.SIGN_DISTINCE);
					}
					// 截止时间
					if (StringTool.isNotNull(studentSignBean.END_TIME)) {
						overTimetextView.setText(overTimetextView.getText() + StringTool.stringTimeFormat(studentSignBean.END_TIME));
					}
					// 其他信息
					if (StringTool.isNotNull(studentSignBean.REMARK)) {
						infoTextView.setText(infoTextView.getText() + studentSignBean.REMARK);
					}
					// 是否取消
					if (StringTool.isNotNull(studentSignBean.IS_CANCEL)) {
						String cancel = "";
						// Any present IS_CANCEL other than "1" reads as not cancelled.
						if ("1".equals(studentSignBean.IS_CANCEL)) {
							cancel = "已取消";
						} else {
							cancel = "未取消";
						}
						cancelTextView.setText(cancelTextView.getText() + cancel);
					}
				} else {
					detailView.setVisibility(View.GONE);
				}
				info_lay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Finds the session again by indexOf in the group's current list and sets
						// the inverted flag on that element; notifyDataSetChanged then rebuilds
						// the children of every visible row.
						int index = list.get(position).infoList.indexOf(studentSignBean);
						if (studentSignBean.isShow) {
							list.get(position).infoList.get(index).isShow = false;
						} else {
							list.get(position).infoList.get(index).isShow = true;
						}
						notifyDataSetChanged();
					}
				});
				infoView.addView(infoParView);
			}
		}
		return convertView;
	}

	/**
	 * Caches only the two header texts, because the session views are recreated on each bind.
	 */
	private class ViewHolder {
		// 考勤签到列表
		public TextView courseNameText; // 课程名称
		public TextView teacherNameText; // 老师
	}

	/**
	 * Implemented by the list's owner to act on a sign tap. The arguments are the session's
	 * subject code, study week and sign id.
	 */
	public interface signIf {
		void signAction(String subjectId, String week, String signId);
	}
}
