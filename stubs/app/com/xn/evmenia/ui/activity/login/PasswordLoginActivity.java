package com.xn.evmenia.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evmenia.common.SharedPreferencesConfig;
import com.evmenia.common.UiTool;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetConnect;
import com.evmenia.common.http.NetParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the school's sign-in (a sign-in service is not part of this program): a card and a
 * password field; saving stores them as the signed-in user (card, token), reads the user's id, name
 * and type from /aboutUserCherk/aboutUserInfoQuery, then opens the main screen.
 */
public class PasswordLoginActivity extends Activity {
    public EditText cardEt, passwordEt;
    public Button loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        cardEt = new EditText(this);
        cardEt.setHint("学号/工号");
        passwordEt = new EditText(this);
        passwordEt.setHint("密码");
        loginBtn = new Button(this);
        loginBtn.setText("登录");
        loginBtn.setOnClickListener(v -> login());
        layout.addView(cardEt);
        layout.addView(passwordEt);
        layout.addView(loginBtn);
        setContentView(layout);
    }

    private void login() {
        SharedPreferencesConfig.saveStringConfig(this, "card", cardEt.getText().toString());
        SharedPreferencesConfig.saveStringConfig(this, "token", passwordEt.getText().toString());
        Map<String, Object> params = new HashMap<>();
        params.put("token", passwordEt.getText().toString());
        params.put("CARD", cardEt.getText().toString());
        new NetConnect().addNet(new NetParam(this, "/aboutUserCherk/aboutUserInfoQuery", params, new BaseHandler(this) {
            @Override
            public void handleMsg(int what, String detail) {
                try {
                    JSONObject user = new JSONArray(detail).getJSONObject(0);
                    for (String key : new String[]{"id", "userZhName", "userType"}) {
                        SharedPreferencesConfig.saveStringConfig(context, key, user.optString(key));
                    }
                    Class<?> mainClass = UiTool.getUiClass(PasswordLoginActivity.this, "uikey_main");
                    if (mainClass != null) {
                        startActivity(new Intent(context, mainClass));
                    }
                    finish();
                } catch (Exception e) {
                    UiTool.showToast(context, "登录失败");
                }
            }
        }, 1));
    }
}
