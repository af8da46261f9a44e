/*
 * Base screen for the app's activities: subclasses set handler and send requests through the
 * shared netConnect, while showProgress and closeProgress reuse one ProgressDialog that UiTool
 * creates on first show.
 */
package com.evmenia.common;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetConnect;

public class BaseActivity extends FragmentActivity {
	protected BaseHandler handler;
	protected NetConnect netConnect = new NetConnect();
	private ProgressDialog progressDialog;

	public void showProgress() {
		progressDialog = UiTool.showProgress(this, progressDialog);
	}

	public void closeProgress() {
		UiTool.closeProgress(progressDialog);
	}
}
