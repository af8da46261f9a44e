/*
 * Edits the user's nickname. onCreate builds the response handler once and stores it in the
 * inherited handler field. save checks the trimmed nickname, shows progress and sends the nickname
 * with the token. The reply closes the progress in handleFirst and shows the server's message. On
 * success it returns RESULT_OK to the caller and closes.
 */
package com.evmenia.userself.ui.activity.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.entity.CommonBean;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.userself.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的资料：修改昵称，保存成功后返回
 */
public class MyInfoEditActivity extends BaseActivity {
    private EditText nickNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userself_activity_info_edit);
        ((TextView) findViewById(R.id.tv_common_title)).setText("我的资料");
        nickNameEt = (EditText) findViewById(R.id.userself_nickname_et);
        findViewById(R.id.userself_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Must be assigned before save runs, because save passes this field to the request;
        // onCreate sets it before any tap can happen.
        handler = new BaseHandler(this) {
            @Override
            public void handleFirst() {
                closeProgress();
            }

            @Override
            public void handleMsg(int what, String detail) {
                CommonBean bean = JsonTool.paraseObject(detail, CommonBean.class);
                UiTool.showToast(MyInfoEditActivity.this, bean.message);
                if (bean.isSuccess) {
                    // Lets an activity that started this screen for a result know the nickname was
                    // saved.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
    }

    private void save() {
        // Trimmed, so a nickname made only of spaces is rejected below.
        String nickName = nickNameEt.getText().toString().trim();
        if (!StringTool.isNotNull(nickName)) {
            UiTool.showToast(this, "请输入昵称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("nickName", nickName);
        showProgress();
        netConnect.addNet(new NetParam(this, "/aboutUserCherk/updateUserInfo", params, handler, 1));
    }
}
