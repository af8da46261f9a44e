/*
 * Tests MySchoolFragment inside MainActivity, found by the fragment tag "0". It covers the menu
 * grid, its banner and the 更多 cell that leads to ChannelActivity. It also covers the daily
 * sign-in, with its week icons, count, failure reply, record screen and missing token, and the
 * screens opened from scan results. setUp signs in and drains every recorded start, so opened sees
 * only what each test itself triggers.
 */
package com.evmenia.myschool.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenia.common.SharedPreferencesConfig;
import com.evmenia.common.entity.menu.MenuBean;
import com.evmenia.common.ui.WebViewActivity;
import com.evmenia.myschool.R;
import com.evmenia.myschool.carrieroperator.ui.activity.SignInfoActivity;
import com.evmenia.myschool.main.ui.activity.ChannelActivity;
import com.evmenia.myschool.schoolnews.ui.activity.SchoolNewsActivity;
import com.xn.evmenia.TestSupport;
import com.xn.evmenia.ui.activity.MainActivity;
import com.xn.evmenia.ui.activity.login.PasswordLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MySchoolFragmentTest {
    private MainActivity activity;
    private MySchoolFragment fragment;

    @Before
    public void setUp() {
        TestSupport.signIn("20160001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (MySchoolFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        while (opened(activity) != null) ;// the sign-in's start of MainActivity
    }

    /**
     * Each call removes the intent it reads, so calling it twice returns the next start, or null
     * when there is none.
     */
    private String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuGridBannerAndChannel() {
        GridView grid = (GridView) activity.findViewById(R.id.main_myschool_gridview);
        // The last cell is the 更多 cell, so a count above 1 means real menus have arrived.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 1);
        TestSupport.idle();
        // The banner container should hold exactly one banner view.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.viewPagerContainer)).getChildCount());
        MenuBean first = (MenuBean) grid.getItemAtPosition(0);
        grid.performItemClick(null, 0, 0);
        // A cell opens the screen whose class name is in its androidParam.
        assertEquals(first.androidParam, opened(activity));
        grid.performItemClick(null, 6, 0);// 请假: no such screen in this program
        assertEquals("该功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        assertNull(opened(activity));
        // 更多 is expected in the last cell, at count − 1.
        int more = grid.getAdapter().getCount() - 1;
        TextView moreName = (TextView) grid.getAdapter().getView(more, null, grid).findViewById(R.id.grid_item_name);
        assertEquals("更多", moreName.getText().toString());
        grid.performItemClick(null, more, 0);
        Intent channelIntent = shadowOf(activity).getNextStartedActivity();
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, channelIntent).setup().get();
        GridView hidden = (GridView) channel.findViewById(R.id.channel_hide_grid);
        // channel_hide_grid lists the hidden menus, and each of them still opens its screen.
        MenuBean hiddenMenu = (MenuBean) hidden.getItemAtPosition(0);
        hidden.performItemClick(null, 0, 0);
        assertEquals(hiddenMenu.androidParam, opened(channel));

        // the menu is asked for again (as on every resume): the banner it replaces stops turning
        TestSupport.assertReplacedBannerStops((ViewGroup) activity.findViewById(R.id.viewPagerContainer), fragment::getData);
    }

    /**
     * Returns the entry name of the resource the image was loaded from, for example default_week2.
     */
    private String icon(ImageView view) {
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dailySign() throws Exception {
        View signLayout = activity.findViewById(R.id.sign_layout), shown = activity.findViewById(R.id.sign_show_layout);
        TextView counts = (TextView) activity.findViewById(R.id.showSignCounts);
        TestSupport.waitFor(() -> signLayout.getVisibility() == View.VISIBLE);
        TestSupport.idle();
        // All non-digits are dropped, so "已签到12天" gives 12.
        int before = Integer.parseInt(counts.getText().toString().replaceAll("\\D", ""));
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);// 日 = 1, 一 = 2 … 六 = 7
        // Calendar counts Sunday as 1, so (day + 5) % 7 puts Monday (2) at child 0 and Sunday (1)
        // at child 6: the row runs Monday to Sunday.
        ImageView todayIcon = (ImageView) ((LinearLayout) activity.findViewById(R.id.weekLayout)).getChildAt((dayOfWeek + 5) % 7);
        // Before signing, today's icon is default_week followed by Calendar's day number. After
        // signing it is signed_week with the same number.
        assertEquals("default_week" + dayOfWeek, icon(todayIcon));
        activity.findViewById(R.id.btn_sign).performClick();
        TestSupport.waitFor(() -> shown.getVisibility() == View.VISIBLE);
        assertEquals("已签到" + (before + 1) + "天", counts.getText().toString());
        assertEquals(View.GONE, signLayout.getVisibility());
        assertEquals("signed_week" + dayOfWeek, icon(todayIcon));

        // Clearing the toasts lets the wait below see the toast from this second click rather than
        // an older one.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_sign).performClick();// 2: 今日已签到
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已签到" + (before + 1) + "天", counts.getText().toString());

        // The fragment's private handler is read by reflection so a failed sign-in reply can be
        // fed in directly, as message 2.
        java.lang.reflect.Field field = MySchoolFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        // The button is disabled first, so the assert below shows that the failure reply enables
        // it again.
        activity.findViewById(R.id.btn_sign).setEnabled(false);
        ((Handler) field.get(fragment)).obtainMessage(2, "{\"result\":{\"isSuccess\":0,\"message\":\"签到失败\"}}").sendToTarget();
        TestSupport.idle();
        assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_sign).isEnabled());

        shown.performClick();
        Intent recordIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInfoActivity.class.getName(), recordIntent.getComponent().getClassName());
        TextView record = (TextView) Robolectric.buildActivity(SignInfoActivity.class, recordIntent).setup().get()
                .findViewById(R.id.sign_info_text);
        // The record screen should start with the new count followed by 今日已签到 on the next line.
        TestSupport.waitFor(() -> record.getText().toString().startsWith("已签到" + (before + 1) + "天\n今日已签到"));

        // GlobalParams reads the login token from this setting. With it emptied, the sign button
        // should open PasswordLoginActivity instead of signing.
        SharedPreferencesConfig.saveStringConfig(activity, "token", "");
        activity.findViewById(R.id.btn_sign).performClick();
        assertEquals(PasswordLoginActivity.class.getName(), opened(activity));
    }

    private void scan(String text) {
        // Feeds a scan result as request code 10 with RESULT_OK, with the text in the scan_result
        // extra.
        fragment.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("scan_result", text));
    }

    @Test
    public void scannedCodes() {
        // Type 1 opens the class named in android. Type 2 opens WebViewActivity with uri as its
        // url extra.
        String code = "{\"type\":%d,\"android\":\"%s\",\"ios\":\"\",\"uri\":\"https://school.example/a\",\"title\":\"活动\"}";
        scan(String.format(code, 1, SchoolNewsActivity.class.getName()));
        assertEquals(SchoolNewsActivity.class.getName(), opened(activity));
        scan(String.format(code, 2, ""));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://school.example/a", web.getStringExtra("url"));
        // Text that is not JSON, JSON without an android field, and a class that does not exist
        // all give 无效二维码！ and start nothing.
        for (String bad : new String[]{"hello", "{\"type\":1}", String.format(code, 1, "no.such.Screen")}) {
            ShadowToast.reset();
            scan(bad);
            assertEquals("无效二维码！", ShadowToast.getTextOfLatestToast());
            assertNull(opened(activity));
        }
    }
}
