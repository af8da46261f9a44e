/*
 * Shows another user's profile. onCreate reads the CARD extra, shows progress and sends the card
 * with the token. The reply is parsed as a list of PersonBean, and bindData formats the first
 * entry into one multi-line text. A null or empty list gives a no-data toast instead.
 */
package com.evmenia.userself.ui.activity.userinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.entity.PersonBean;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.userself.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户资料：另一个用户（extra "CARD"）的昵称或姓名、性别、年龄、专业和年级
 */
public class UserInfoActivity extends BaseActivity {
    private TextView infoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userself_activity_text);
        ((TextView) findViewById(R.id.tv_common_title)).setText("用户资料");
        infoTv = (TextView) findViewById(R.id.userself_text);
        handler = new BaseHandler(this) {
            @Override
            public void handleFirst() {
                closeProgress();
            }

            @Override
            public void handleMsg(int what, String detail) {
                ArrayList<PersonBean> users = JsonTool.paraseObject(detail, new TypeToken<ArrayList<PersonBean>>() {
                }.getType());
                // Only the first match is shown when the query returns several.
                if (users != null && users.size() > 0) {
                    bindData(users.get(0));
                } else {
                    UiTool.showToast(UserInfoActivity.this, "暂无数据");
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("CARD", getIntent().getStringExtra("CARD"));
        showProgress();
        netConnect.addNet(new NetParam(this, "/aboutUserCherk/aboutUserInfoQuery", params, handler, 1));
    }

    private void bindData(PersonBean user) {
        // The nickname comes first; when it is empty, userZhName is used instead.
        StringBuilder text = new StringBuilder(StringTool.isNotNull(user.nickName) ? user.nickName : StringTool.getNotNullStr(user.userZhName));
        // Sex codes: "0" shows 女 and "1" shows 男; anything else, including null, leaves the field
        // blank.
        text.append("\n性别：").append("0".equals(user.sex) ? "女" : "1".equals(user.sex) ? "男" : "");
        // The 岁 suffix is added only when an age is present, so a missing age shows an empty field
        // rather than a lone suffix.
        text.append("\n年龄：").append(StringTool.isNotNull(user.ageNow) ? user.ageNow + "岁" : "");
        text.append("\n专业：").append(StringTool.getNotNullStr(user.majorName));
        text.append("\n年级：").append(StringTool.getNotNullStr(user.gradeName));
        infoTv.setText(text);
    }
}
