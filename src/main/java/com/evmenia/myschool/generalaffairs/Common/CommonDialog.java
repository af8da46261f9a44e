/*
 * Confirm dialog built on CustomDialog. The constructor builds the message dialog with empty text,
 * and the three setters then fill in the message and attach listeners to the ok and cancel
 * buttons.
 */
package com.evmenia.myschool.generalaffairs.Common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmenia.common.view.CustomDialog;
import com.evmenia.myschool.R;

/**
 * 确认对话框：消息加确定、取消两个按钮。按钮的监听需自己关闭对话框。
 */
public class CommonDialog extends CustomDialog {

	public CommonDialog(Context context) {
		super(context);
		initMessageDialog("", null, null);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.course_mag_text)).setText(message);
	}

	public void setOkClick(View.OnClickListener listener) {
		findViewById(R.id.ok_btn).setOnClickListener(listener);
	}

	public void setCancelClick(View.OnClickListener listener) {
		findViewById(R.id.cancle_btn).setOnClickListener(listener);
	}
}
