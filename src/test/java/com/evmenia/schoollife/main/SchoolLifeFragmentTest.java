/*
 * Drives the school-life tab inside the main screen against the stub server. It signs in, switches
 * to the tab and waits for the list to fill. It then checks which entries the header and the list
 * rows show, which screen each tap starts and with what title extra, that an entry with no screen
 * only toasts, and that a reload replaces the banner. Started activities are read through the
 * activity's shadow, which is cleared first so that only the taps below are counted.
 */
package com.evmenia.schoollife.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.schoollife.R;
import com.xn.evmenia.TestSupport;
import com.xn.evmenia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
@RunWith(RobolectricTestRunner.class)
public class SchoolLifeFragmentTest {
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reduces the next started intent to its simple class name plus its title extra, for example
     * "SchoolNewsActivity 新闻动态". It throws a NullPointerException if nothing was started.
     */
    private static String opened(ShadowActivity shadow) {
        Intent intent = shadow.getNextStartedActivity();
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("title");
    }

    @Test
    public void menuAndTaps() {
        TestSupport.signIn("20160001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(com.xn.evmenia.R.id.tab_schoollife).performClick();
        TestSupport.idle();
        ShadowActivity shadow = shadowOf(activity);
        // Drops whatever was started before the taps, so opened() only sees what the taps below
        // start.
        shadow.clearNextStartedActivities();
        // Tag "1" is the fragment the tab switch showed. The same tag is looked up again at the
        // end for the reload.
        View root = activity.getSupportFragmentManager().findFragmentByTag("1").getView();
        ListView list = root.findViewById(R.id.communityList);
        // The list is filled from a server reply, so the looper is idled until there is more than
        // the header at position 0.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);

        // banner, header (first two shown), list (other shown ones)
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.viewPagerContainer)).getChildCount());
        // Position 0 is the header, which shows the first two entries left and right. Each later
        // position shows one entry's name.
        View header = list.getAdapter().getView(0, null, list);
        String shown = text(header, R.id.leftTitleTv) + " " + text(header, R.id.rightTitleTv) + " |";
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            shown += " " + text(list.getAdapter().getView(i, null, list), R.id.schoollife_item_name);
        }
        assertEquals("约会 新闻动态 | 失物招领 留言板 我的宿舍 二手市场", shown);

        header.findViewById(R.id.leftContainer).performClick();
        assertEquals("MeetDetailActivity 约会", opened(shadow));
        header.findViewById(R.id.rightContainer).performClick();
        assertEquals("SchoolNewsActivity 新闻动态", opened(shadow));
        // Positions count the header at 0, so position 2 is the second entry below it, 留言板, as the
        // expected text shows.
        list.performItemClick(null, 2, 2);
        assertEquals("MessageBoardListActivity_ 留言板", opened(shadow));

        // 失物招领 names no screen here: one toast
        int toasts = ShadowToast.shownToastCount();
        // Position 1 is the first entry below the header, the one that starts no screen.
        list.performItemClick(null, 1, 1);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("该功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());

        // a later reply builds a new banner; the one it replaces stops turning
        TestSupport.assertReplacedBannerStops(root.findViewById(R.id.viewPagerContainer),
                ((SchoolLifeFragment) activity.getSupportFragmentManager().findFragmentByTag("1"))::getData);
    }
}
