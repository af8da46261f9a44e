/*
 * These Robolectric tests drive the school-news screen through its tabs, paging, detail screens
 * and the plus menu. setUp signs in seed user 20160001 through TestSupport.signIn, which resets
 * the stub server's data, and then builds a fresh SchoolNewsActivity for each test. The tests
 * click views and then wait with TestSupport.waitFor or idle, which run the main looper until
 * replies arrive. They check the fragment shown, the list counts and the Intents the activity
 * starts. DynamicFragmentTest reuses pages.
 */
package com.evmenia.myschool.schoolnews.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmenia.common.ui.WebViewActivity;
import com.evmenia.common.view.PullToRefreshView;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.entity.NewsBean;
import com.evmenia.myschool.schoolnews.entity.NoticeBean;
import com.evmenia.myschool.schoolnews.ui.fragment.NewsFragment;
import com.evmenia.myschool.schoolnews.ui.fragment.NoticeFragment;
import com.xn.evmenia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolNewsActivityTest {
    private SchoolNewsActivity activity;

    @Before
    public void setUp() {
        // signIn must run before the activity is built, because it points "server_url" at the
        // freshly reset server and returns only once GlobalParams holds an id.
        TestSupport.signIn("20160001");
        Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), SchoolNewsActivity.class).putExtra("title", "新闻动态");
        activity = Robolectric.buildActivity(SchoolNewsActivity.class, fromMenu).setup().get();
    }

    /**
     * Gives the fragment that currently sits in news_container, or null before one is added.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.news_container);
    }

    /** Waits for the first page, then the next page, then a pull to refresh. */
    public static void pages(ListView list, Object fragment, int all) {
        // The expected counts assume pages of 10 items. With all = 12, the list shows 10, the
        // footer refresh appends the rest to reach 12, and the header refresh reloads the first
        // page back to 10 rather than adding to 12. The fragment must implement both refresh
        // listeners, or the casts throw ClassCastException.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
        ((PullToRefreshView.OnFooterRefreshListener) fragment).onFooterRefresh(null);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == all);
        ((PullToRefreshView.OnHeaderRefreshListener) fragment).onHeaderRefresh(null);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void tabsAndPlusMenu() {
        // The news tab is the one shown right after setup.
        assertTrue(shown() instanceof NewsFragment);
        activity.findViewById(R.id.news_bt_noticeinfo).performClick();
        // Idling for 250 ms lets the fragment transaction commit before shown() looks it up.
        TestSupport.idle();
        assertTrue(shown() instanceof NoticeFragment);
        // screens[i] is the activity that menu item i is expected to open.
        String[] screens = {NoticeCreateActivity.class.getName(), NoticeByMeActivity.class.getName()};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.iv_add_channel).performClick();
            // The latest popup is the one this round's click just opened, so each round reads a
            // fresh menu.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView menu = (ListView) popup.getContentView().findViewById(R.id.title_lists);
            assertEquals(i == 0 ? "发布公告" : "我的公告", menu.getItemAtPosition(i));
            menu.performItemClick(null, i, i);
            // getNextStartedActivity removes the Intent it returns, so each round sees only the
            // start its own click caused.
            assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Choosing an item must dismiss the popup; the next round then reopens it with a new
            // click.
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void eachTabShowsOnePageAlsoWhenChosenAgain() {
        // Each pair holds a tab button and the list view inside that tab's fragment.
        int[][] tabs = {{R.id.news_bt_dynamicinfo, R.id.pull_lv_dynamic}, {R.id.news_bt_noticeinfo, R.id.pull_lv_notice},
                {R.id.news_bt_newsinfo, R.id.pull_lv_news}};
        // The second round picks every tab again, so a tab that loads a second page when it is
        // reselected would show more than 10 items.
        for (int round = 0; round < 2; round++) {
            for (int[] tab : tabs) {
                activity.findViewById(tab[0]).performClick();
                // The list can be null until the tab's fragment view is attached. Waiting for at
                // least 10 and then idling lets any extra load arrive before the assert checks for
                // exactly 10.
                TestSupport.waitFor(() -> activity.findViewById(tab[1]) != null
                        && ((ListView) activity.findViewById(tab[1])).getAdapter().getCount() >= 10);
                TestSupport.idle();
                assertEquals(10, ((ListView) activity.findViewById(tab[1])).getAdapter().getCount());
            }
        }
    }

    @Test
    public void newsPagesAndDetail() {
        ListView list = (ListView) activity.findViewById(R.id.pull_lv_news);
        pages(list, shown(), 12);
        NewsBean first = (NewsBean) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The detail URL carries the clicked row's newsCode as a JSON field.
        assertTrue(web.getStringExtra("url").contains("\"newsCode\":\"" + first.newsCode + "\""));
    }

    @Test
    public void noticesDetailAndNewNotice() {
        activity.findViewById(R.id.news_bt_noticeinfo).performClick();
        TestSupport.idle();
        ListView list = (ListView) activity.findViewById(R.id.pull_lv_notice);
        pages(list, shown(), 12);
        NoticeBean first = (NoticeBean) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        // Robolectric records the started Intent without launching it, so the detail activity is
        // built here from that Intent.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.notice_detail_content);
        // The title is checked only after the content text arrives, which shows that the detail
        // request has answered.
        TestSupport.waitFor(() -> content.length() > 0);
        assertEquals(first.title, ((TextView) detail.findViewById(R.id.notice_detail_title)).getText().toString());

        NoticeCreateActivity create = Robolectric.buildActivity(NoticeCreateActivity.class).setup().get();
        create.findViewById(R.id.notice_create_send).performClick();
        // Sending with both fields empty only shows this toast.
        assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.notice_create_title)).setText("停水通知");
        ((EditText) create.findViewById(R.id.notice_create_content)).setText("明天停水");
        create.findViewById(R.id.notice_create_send).performClick();
        // After a successful send the create screen finishes. The list of the still-open news
        // screen is then expected to put the new notice first.
        TestSupport.waitFor(create::isFinishing);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0
                && "停水通知".equals(((NoticeBean) list.getItemAtPosition(0)).title));

        // The "my notices" screen is expected to list the signed-in user's new notice at the top.
        ListView mine = (ListView) Robolectric.buildActivity(NoticeByMeActivity.class).setup().get()
                .findViewById(R.id.notice_by_me_lv);
        TestSupport.waitFor(() -> mine.getAdapter().getCount() > 0);
        assertEquals("停水通知", ((NoticeBean) mine.getItemAtPosition(0)).title);
    }
}
