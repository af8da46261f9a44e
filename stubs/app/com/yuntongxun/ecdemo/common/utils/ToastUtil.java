// Stand-in for com.yuntongxun.ecdemo.common.utils.ToastUtil (the yuntongxun IM demo): shows a toast
// through the application context given to init (EvmeniaApplication calls it).
package com.yuntongxun.ecdemo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void showMessage(String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
