/*
 * Plain holder describing one network request for GetNetDataUIHandler. It carries the activity,
 * path and parameters of the request, the message code the reply must carry, and the EventBus tag
 * under which the reply text is posted.
 */
package com.evmenia.myschool.dormitory.event;

import android.app.Activity;

import java.util.Map;

/**
 * 一次网络请求：路径、参数、请求码，以及回复文本发往 EventBus 的 tag。
 */
public class GetNetDataEvent {
    private Activity appActivity;
    private String url;
    /**
     * Sent along with the request and compared with the code of each reply; replies with any other
     * code are ignored.
     */
    private int msgCode;
    private String tag;
    private Map<String, String> params;

    public Activity getAppActivity() { return appActivity; }
    public void setAppActivity(Activity appActivity) { this.appActivity = appActivity; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getMsgCode() { return msgCode; }
    public void setMsgCode(int msgCode) { this.msgCode = msgCode; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> params) { this.params = params; }
}
