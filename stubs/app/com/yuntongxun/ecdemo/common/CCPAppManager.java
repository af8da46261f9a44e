// Stand-in for com.yuntongxun.ecdemo.common.CCPAppManager (the yuntongxun IM demo, which can't be had
// here): there is no chat screen, so opening a chat only says with whom.
package com.yuntongxun.ecdemo.common;

import android.content.Context;
import android.widget.Toast;

public class CCPAppManager {
    public static void startChattingAction(Context context, String contactId, String contactName) {
        Toast.makeText(context, "聊天：" + contactName, Toast.LENGTH_SHORT).show();
    }
}
