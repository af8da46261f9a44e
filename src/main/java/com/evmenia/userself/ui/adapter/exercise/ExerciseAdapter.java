/*
 * Binds a list of ExerciseBean entries to the rows of the after-class exercise list, one row per
 * entry in list order. getView inflates layout_exercises_item only for a new row, keeps its views
 * in a ViewHolder stored as the row tag, and fills them from the entry at that position on every
 * call, including rows the list recycles. Each optional field sets its text or visibility in both
 * branches, so a recycled row never keeps values from the entry it showed before.
 */
package com.evmenia.userself.ui.adapter.exercise;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.common.entity.course.ExerciseBean;
import com.evmenia.userself.R;
import com.evmenia.userself.config.CourseConfig;

import java.util.ArrayList;

/**
 * 课后作业列表Adapter
 */
public class ExerciseAdapter extends BaseAdapter {
	private Activity context = null;
	private ArrayList<ExerciseBean> exerciseData;

	public ExerciseAdapter(Activity context, ArrayList<ExerciseBean> exerciseData) {
		super();
		this.context = context;
		this.exerciseData = exerciseData;
	}

	@Override
	public int getCount() {
		// Reads the list directly, so the list given to the constructor must not be null; later
		// changes to it show only after notifyDataSetChanged.
		return exerciseData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; for a non-empty list the position must be in
		// range.
		if (exerciseData!=null&&exerciseData.size()>0) {
			return exerciseData.get(position);
		}else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_exercises_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.subject_name_text);
			holder.weekText = (TextView) convertView.findViewById(R.id.subject_week_text);
			holder.teacherText = (TextView) convertView.findViewById(R.id.teacher_text);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.submitStateText = (TextView) convertView.findViewById(R.id.exercise_state_text);
			holder.stateImg = (ImageView) convertView.findViewById(R.id.state_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExerciseBean lessonBean = exerciseData.get(position);
		//课程名
		if (StringTool.isNotNull(lessonBean.subjectName)) {
			// Names longer than 15 characters keep their first 14 plus an ellipsis, so a
			// 20-character name shows as 17 characters, while a name of exactly 15 shows whole.
			if (lessonBean.subjectName.length()>15) {
				holder.nameText.setText(lessonBean.subjectName.substring(0, 14)+"...");
			}else {
				holder.nameText.setText(lessonBean.subjectName);
			}
		} else {
			holder.nameText.setText("");
		}
		//课程具体信息
		String subjectInfoString = "课节信息：";
		// The label is always shown, and week and node are each appended with a space only when
		// present; node 3 with no week gives the label followed by 第3节课.
		if (StringTool.isNotNull(lessonBean.week)) {
			subjectInfoString = subjectInfoString+" "+CourseConfig.getWeekShowValue(lessonBean.week);
		}
		if (StringTool.isNotNull(lessonBean.node)) {
			subjectInfoString = subjectInfoString+" "+"第"+lessonBean.node+"节课";
		}
		holder.weekText.setText(subjectInfoString);

		//老师
		if (StringTool.isNotNull(lessonBean.teacherName)) {
			holder.teacherText.setText("教师："+lessonBean.teacherName);
		} else {
			holder.teacherText.setText("");
		}
		
		//课后练习是否提交
		if (StringTool.isNotNull(lessonBean.isSubmit)) {
			holder.submitStateText.setVisibility(View.VISIBLE);
			// Any present value other than "1" counts as not submitted.
			if ("1".equals(lessonBean.isSubmit)) {
				holder.submitStateText.setText("已提交");
			}else {
				holder.submitStateText.setText("未提交");
			}
		}else {
			holder.submitStateText.setVisibility(View.GONE);
		}
		
		//课后练习标题
		if (StringTool.isNotNull(lessonBean.exerciseTitle)) {
			if (lessonBean.exerciseTitle.length()>15) {
				holder.titleText.setText("标题："+lessonBean.exerciseTitle.substring(0, 14)+"...");
			}else {
				holder.titleText.setText("标题："+lessonBean.exerciseTitle);
			}
		} else {
			holder.titleText.setText("");
		}
		
		//成绩
		if (StringTool.isNotNull(lessonBean.isReviewing)&&"1".equals(lessonBean.isReviewing)) {
			if (StringTool.isNotNull(lessonBean.score)) {
				holder.scoreText.setVisibility(View.VISIBLE);
				holder.scoreText.setText("得分:"+lessonBean.score+"分");				
			} else {
				holder.scoreText.setVisibility(View.GONE);
			}
			holder.stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_yiyue));
		}else {
			holder.scoreText.setVisibility(View.GONE);
			holder.stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_weiyue));
		}
		
		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		//课后作业列表
		public ImageView stateImg;  //阅卷状态
		public TextView scoreText;  //阅卷得分
		public TextView nameText;  //课程名
		public TextView weekText;  //周数
		public TextView teacherText;  //老师
		public TextView submitStateText;  //课后练习是否提交
		public TextView titleText;  //课后练习标题
	}
}
