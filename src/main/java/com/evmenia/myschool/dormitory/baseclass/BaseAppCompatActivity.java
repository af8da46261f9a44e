/*
 * Base activity that keeps itself registered with EventBus from onCreate to onDestroy and owns at
 * most one loading dialog.
 */
package com.evmenia.myschool.dormitory.baseclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import org.simple.eventbus.EventBus;

/**
 * 宿舍页面的基类：创建时向 EventBus 注册，销毁时注销；加载框。
 */
public class BaseAppCompatActivity extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        closeProgress();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showProgress() {
        // A call made while a dialog is already open does nothing, so dialogs do not stack.
        if (progressDialog == null) progressDialog = ProgressDialog.show(this, null, "加载中...");
    }

    public void closeProgress() {
        if (progressDialog != null) progressDialog.dismiss();
        // Cleared so that a later showProgress creates a fresh dialog.
        progressDialog = null;
    }
}
