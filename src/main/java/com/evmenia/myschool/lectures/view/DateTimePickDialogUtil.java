/*
 * Builds and shows an AlertDialog holding a date picker and a 24-hour time picker, both seeded
 * from one Calendar. The Set button copies the picked values back into that Calendar and then
 * writes them into the given EditText.
 */
package com.evmenia.myschool.lectures.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.evmenia.myschool.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框：从 initDateTime（"yyyy年MM月dd日 HH:mm"，解析不了就用当前时间）开始，
 * 点"设置"把选中的日期时间按同一格式写入输入框。
 */
public class DateTimePickDialogUtil {
	/**
	 * The same pattern parses the seed and formats the output, so a value written to the field can
	 * seed the next dialog.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	@SuppressWarnings("deprecation")
	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		View layout = View.inflate(activity, R.layout.lectures_datetime_picker, null);
		final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.timepicker);
		final Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(initDateTime));
		} catch (Exception e) {
			// 保持当前时间
		}
		// Calendar months are 0-based, as DatePicker expects, so no offset is needed; July is 6 in
		// both.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// The title shows the raw seed text, even when that text could not be parsed.
		return new AlertDialog.Builder(activity).setTitle(initDateTime).setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Seconds and milliseconds from the seed stay in the calendar, but the
						// pattern leaves them out of the output text.
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						inputDate.setText(format.format(calendar.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
