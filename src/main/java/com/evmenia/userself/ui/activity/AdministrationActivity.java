/*
 * Management screen that shows only a fixed title and a fixed message saying there is nothing to
 * manage, in the shared single-text layout.
 */
package com.evmenia.userself.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.userself.R;

/**
 * 管理
 */
public class AdministrationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userself_activity_text);
        ((TextView) findViewById(R.id.tv_common_title)).setText("管理");
        ((TextView) findViewById(R.id.userself_text)).setText("暂无可管理的内容");
    }
}
