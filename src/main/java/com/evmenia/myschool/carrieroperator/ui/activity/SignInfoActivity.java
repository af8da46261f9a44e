/*
 * Shows the user's sign-in record. onCreate posts the stored token to /operator/query_sign, and
 * the handler turns the reply into plain text: the total days signed, whether today is signed, and
 * one line per weekday.
 */
package com.evmenia.myschool.carrieroperator.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.myschool.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 我的签到记录
 */
public class SignInfoActivity extends BaseActivity {
    private TextView signText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myschool_sign_info);
        ((TextView) findViewById(R.id.tv_common_title)).setText("签到记录");
        signText = (TextView) findViewById(R.id.sign_info_text);
        Map<String, Object> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        netConnect.addNet(new NetParam(this, "/operator/query_sign", params, new BaseHandler(this) {
            @Override
            public void handleMsg(int returnCode, String detail) {
                try {
                    JSONObject obj = new JSONObject(detail);
                    // weekSignList must be present; without it getJSONObject throws, and the text
                    // view keeps its layout text.
                    JSONObject week = obj.getJSONObject("weekSignList");
                    // optInt gives 0 for a missing signCount or isSign, so those show as 0 days
                    // and not signed today.
                    StringBuilder text = new StringBuilder("已签到" + obj.optInt("signCount") + "天\n"
                            + (obj.optInt("isSign") == 1 ? "今日已签到" : "今日未签到") + "\n\n本周：");
                    // Keys "1" to "7" map to Monday through Sunday by taking the weekday character
                    // at i-1; a missing key reads as 0 and shows as not signed.
                    for (int i = 1; i <= 7; i++) {
                        text.append("\n周").append("一二三四五六日".charAt(i - 1))
                                .append(week.optInt(String.valueOf(i)) == 1 ? "  已签到" : "  未签到");
                    }
                    signText.setText(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1));
    }
}
