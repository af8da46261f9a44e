/*
 * Runs the request described by a GetNetDataEvent through NetConnect. When a reply carries the
 * event's message code, its text is posted to EventBus under the event's tag. The handler also
 * closes the loading dialog when the caller is a BaseAppCompatActivity.
 */
package com.evmenia.myschool.dormitory.uihandler;

import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetConnect;
import com.evmenia.common.http.NetParam;
import com.evmenia.myschool.dormitory.baseclass.BaseAppCompatActivity;
import com.evmenia.myschool.dormitory.event.GetNetDataEvent;

import org.simple.eventbus.EventBus;

/**
 * 发送事件中的请求，把服务器回复的文本以事件的 tag 发到 EventBus。
 */
public class GetNetDataUIHandler {
    private final GetNetDataEvent event;

    public GetNetDataUIHandler(GetNetDataEvent event) {
        this.event = event;
    }

    public void getNetData() {
        BaseHandler handler = new BaseHandler(event.getAppActivity()) {
            @Override
            public void handleFirst() {
                // 失败时也关闭加载框
                if (context instanceof BaseAppCompatActivity) ((BaseAppCompatActivity) context).closeProgress();
            }

            @Override
            public void handleMsg(int what, String detail) {
                // Replies with any other code are dropped, so subscribers to the tag only see
                // answers with this request's code.
                if (what == event.getMsgCode()) EventBus.getDefault().post(detail, event.getTag());
            }
        };
        new NetConnect().addNet(new NetParam(event.getAppActivity(), event.getUrl(), event.getParams(), handler, event.getMsgCode()));
    }
}
