/*
 * Drives the self tab of the main screen, opened through the type extra "4", with the stub
 * server's seed user. It checks the shown profile, the prompt about a missing nickname and which
 * screen each entry starts. It then checks that saving a nickname in the editor and returning its
 * result makes the tab show the new name. The editor is built from the exact intent the tab
 * started, and its result code is fed back through the main activity's shadow.
 */
package com.evmenia.userself.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenia.userself.R;
import com.evmenia.userself.ui.activity.userinfo.MyInfoEditActivity;
import com.xn.evmenia.TestSupport;
import com.xn.evmenia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Keeps only the simple class name of the started component, dropping the package.
     */
    private static String opened(Intent intent) {
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void infoEntriesAndReloadAfterEditing() {
        TestSupport.signIn("20160001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", "4")).setup().get();
        // Waits until the avatar background is a BitmapDrawable, which the test takes as the sign
        // that the profile reply has been applied to the fields below.
        TestSupport.waitFor(() -> activity.findViewById(R.id.img).getBackground() instanceof BitmapDrawable);

        // no nickname yet: the stored name and the prompt
        assertEquals("张三 20岁 软件工程  2016级", text(activity, R.id.username) + " " + text(activity, R.id.ageTv)
                + " " + text(activity, R.id.text_class));
        // Index 0 takes the nickname prompt to be the first dialog shown in this test.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("您还没有设置昵称", shadowOf(prompt).getMessage().toString());
        ImageView sex = activity.findViewById(R.id.usersex_img);
        assertEquals(R.drawable.icon_sex_man, shadowOf(sex.getDrawable()).getCreatedFromResId());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tv_guanli).performClick();
        assertEquals("AdministrationActivity", opened(shadow.getNextStartedActivity()));
        activity.findViewById(R.id.tv_guanyu).performClick();
        assertEquals("AboutActivity", opened(shadow.getNextStartedActivity()));
        activity.findViewById(R.id.tv_myinfo).performClick();
        // This entry is started for a result, so it is read from the for-result queue and not from
        // getNextStartedActivity.
        assertEquals("MyInfoEditActivity", opened(shadow.getNextStartedActivityForResult().intent));

        // the prompt opens the editor; coming back reloads
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper idles briefly so the start from the prompt's button has happened before the
        // for-result queue is read.
        TestSupport.idle();
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        assertEquals("MyInfoEditActivity", opened(edit));
        MyInfoEditActivity editor = Robolectric.buildActivity(MyInfoEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.userself_nickname_et)).setText("小张");
        editor.findViewById(R.id.userself_save_btn).performClick();
        TestSupport.waitFor(editor::isFinishing);
        // Returns the editor's own result code with no data, so the new nickname can only reach
        // the tab through a fresh load.
        shadow.receiveResult(edit, shadowOf(editor).getResultCode(), null);
        TestSupport.waitFor(() -> "小张".equals(text(activity, R.id.username)));
    }
}
