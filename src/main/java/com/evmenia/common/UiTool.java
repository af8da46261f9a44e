package com.evmenia.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.evmenia.common.view.CustomDialog;

public class UiTool {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Shows dialog, or a new one when it is null, and returns it. */
	public static ProgressDialog showProgress(Context context, ProgressDialog dialog) {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("加载中...");
		}
		if (!dialog.isShowing())
			dialog.show();
		return dialog;
	}

	public static void closeProgress(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * The class named by the string resource key, null when there is no such string or the class
	 * does not load.
	 */
	public static Class<?> getUiClass(Context context, String key) {
		try {
			int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
			return id == 0 ? null : Class.forName(context.getString(id));
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap showNewGuide(Activity activity, String key, int drawableId) {
		return showNewGuide(activity, key, drawableId, null);
	}

	/**
	 * The first time only for each key: the guide image in a CustomDialog, closed by a tap. Returns
	 * its bitmap, or null when the guide was shown before or the image does not read.
	 */
	public static Bitmap showNewGuide(Activity activity, String key, int drawableId, DialogInterface.OnDismissListener listener) {
		if ("1".equals(SharedPreferencesConfig.getStringConfig(activity, key)))
			return null;
		CustomDialog dialog = new CustomDialog(activity);
		Bitmap bmp = dialog.bindLayout(drawableId, null);
		if (bmp != null) {
			dialog.setOnDismissListener(listener);
			dialog.show();
			SharedPreferencesConfig.saveStringConfig(activity, key, "1");
		}
		return bmp;
	}
}
