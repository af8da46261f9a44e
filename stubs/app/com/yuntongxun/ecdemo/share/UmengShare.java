// Stand-in for com.yuntongxun.ecdemo.share.UmengShare (the Umeng share SDK, which can't be had here):
// the content set is handed to Android's share chooser.
package com.yuntongxun.ecdemo.share;

import android.app.Activity;
import android.content.Intent;

public class UmengShare {
    private static Intent content;

    public static void addUmeng(Activity activity) {
        content = null;
    }

    public static void setShareContent(Activity activity, String image, String title, String text, String url) {
        content = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text + " " + url);
    }

    public static void addCustomPlatforms(Activity activity) {
        if (content != null) activity.startActivity(Intent.createChooser(content, "分享到"));
    }
}
