/*
 * Parses the JSON text a Message carries and routes it to hooks that subclasses override; every
 * hook in the base is empty except handleError(String). handleMessage first runs both handleFirst
 * hooks. It then sends what 999 to the no-argument handleError, and any other message to
 * handleMsg, handOthers, handleError(String) or handNullMsg, depending on which keys the reply
 * holds and on detailType. handleError(String) reads errorCode from the error object: some codes
 * sign the user out or go to a login screen, some open a confirm dialog, and the rest toast
 * errorMessage.
 */
package com.evmenia.common.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmenia.common.CommonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.view.CustomDialog;

import org.json.JSONObject;

public abstract class BaseHandler extends Handler {
	public Context context;
	private boolean isShowNoData = true;
	/**
	 * Chooses which keys handleMessage tries: AUTO_TYPE tries "results" and then "result",
	 * RESULT_TYPE tries only "result", and RESULTS_TYPE tries only "results".
	 */
	private int detailType = AUTO_TYPE;
	public static final int AUTO_TYPE = 0, RESULT_TYPE = 1, RESULTS_TYPE = 2;

	public BaseHandler(Context cx) {
		this.context = cx;
	}

	public BaseHandler(Context cx, boolean isShowNoData) {
		this.context = cx;
		this.isShowNoData = isShowNoData;
	}

	public BaseHandler(Context cx, int detailType, boolean isShowNoData) {
		this.context = cx;
		this.detailType = detailType;
		this.isShowNoData = isShowNoData;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			handleFirst();
			handleFirst(msg.what);
			switch (msg.what) {
			// 999 counts as a connection failure, and msg.obj is not read here, so it may be null.
			case 999:
				handleError();
				UiTool.showToast(context, "网络连接错误！");
				break;
			default:
				// msg.obj must be JSON object text; a null obj or bad JSON throws, the catch below
				// logs it, and no hook after handleFirst runs.
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				String detail = null, other = null;
				// These are substring tests on the raw text, so any text holding "results" also
				// holds "result": the "result" beside it is looked up by key. RESULT_TYPE skips this branch.
				if ((this.detailType == AUTO_TYPE || this.detailType == RESULTS_TYPE) && msg.obj.toString().contains("results")) {
					detail = jsonObject.getString("results");
					// If StringTool.isNotNull rejects the "results" value, control goes on to the
					// "result" check below.
					if (StringTool.isNotNull(detail)) {
						if (jsonObject.has("result")) {
							other = jsonObject.getString("result");
							if (StringTool.isNotNull(other)) {
								// The "result" value beside a "results" list goes to both
								// handOthers overloads before the list itself is handled.
								handOthers(other);
								handOthers(msg.what, other);
							}
						}
						// An empty list "[]" reaches handleMsg when isShowNoData is false;
						// otherwise it calls handNullMsg and toasts.
						if (isShowNoData && "[]".equals(detail)) {
							handNullMsg(msg.what);
							if (context != null)
								UiTool.showToast(context, "暂无数据");
						} else {
							handleMsg(msg.what, detail);
						}
						break;
					}
				}
				if ((this.detailType == AUTO_TYPE || this.detailType == RESULT_TYPE) && msg.obj.toString().contains("result")) {
					detail = jsonObject.getString("result");
					if (StringTool.isNotNull(detail)) {
						handleMsg(msg.what, detail);
						break;
					}
				}

				// Reached when no key accepted by detailType gave a non-empty value. A reply
				// without "error" reads as "" and goes on to handNullMsg.
				detail = jsonObject.optString("error");
				if (StringTool.isNotNull(detail)) {
					handleError(detail);
					break;
				}
				handNullMsg(msg.what);
				if (isShowNoData && context != null)
					UiTool.showToast(context, "暂无数据");
				break;
			}
		} catch (Exception e) {
			CommonTool.showLog(e.getMessage());
			e.printStackTrace();
		}
	}

	public void handleFirst() {

	}

	public void handleFirst(int what) {

	}

	public void handleError() {

	}

	/**
	 * The error value is parsed as JSON, and both errorMessage and errorCode are required; if
	 * either key is missing, getString throws and nothing is shown.
	 */
	public void handleError(String error) {
		try {
			JSONObject errObject = new JSONObject(error);
			String errorMessage = errObject.getString("errorMessage");
			String errorCode = errObject.getString("errorCode");

			// The cast to Activity is needed for finish and getUiClass. A non-Activity context
			// gets past the inner catch but throws at getUiClass, so no login screen opens.
			if ("app.param.illegalArguments.token".equals(errorCode) || "app.login.failure".equals(errorCode)) {
				CommonTool.clearUserData(context);
				try {
					((Activity) context).finish();
				} catch (Exception e) {
				}
				@SuppressWarnings("rawtypes")
				Class descClass = UiTool.getUiClass((Activity) context, "uikey_pwd_login");
				if (descClass != null) {
					Intent intent = new Intent(context, descClass);
					context.startActivity(intent);
				}
			} else if ("app.smsvalidate.failure".equals(errorCode)) {
				try {
					((Activity) context).finish();
				} catch (Exception e) {
				}
				@SuppressWarnings("rawtypes")
				Class descClass = UiTool.getUiClass((Activity) context, "uikey_user_login");
				if (descClass != null) {
					Intent intent = new Intent(context, descClass);
					context.startActivity(intent);
				}
			} else if ("app.Welcome.outOfTime".equals(errorCode) || "app.noNewStudent.authority".equals(errorCode)) {
				CommonTool.showLog("app.Welcome.outOfTime " + errorCode);
				final CustomDialog customDialog = new CustomDialog(context);
				customDialog.initQuerenMessageDialog(errorMessage, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						handleError();
						customDialog.dismiss();
					}
				});
				customDialog.show();
			} else {
				if (StringTool.isNotNull(errorMessage))
					UiTool.showToast(context, errorMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handNullMsg(int what) {

	}

	public void handleMsg(int what, String detail) {
	}

	public void handOthers(Object message) {

	}

	public void handOthers(int what, Object message) {

	}
}
