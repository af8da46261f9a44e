/*
 * Shows the app name and its version name, read from the package manager, in the shared
 * single-text layout.
 */
package com.evmenia.userself.ui.activity.about;

import android.os.Bundle;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.userself.R;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userself_activity_text);
        ((TextView) findViewById(R.id.tv_common_title)).setText("关于");
        // Stays empty if the package lookup throws, so the text then ends with the bare version
        // label.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.userself_text)).setText(getString(R.string.app_name) + "\n版本 " + version);
    }
}
