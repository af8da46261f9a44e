/*
 * Robolectric tests that open the meet detail screen for meet id 12 as different signed-in
 * accounts and check what each account sees and can reach. The header is the view the comment
 * list's adapter returns at position 0; tests wait for its nickname to fill as the sign that
 * loading finished. Taps are checked through the intent each starts, the latest toast, or counts
 * and visibility in the header. One test points the server address at an unreachable port to
 * exercise the screen after the detail fails to load.
 */
package com.evmenia.community.ui.activity.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.SharedPreferencesConfig;
import com.evmenia.community.R;
import com.evmenia.community.ui.activity.meet.map.GeoCoderMapActivity;
import com.evmenia.userself.ui.activity.userinfo.UserInfoActivity;
import com.xn.evmenia.TestSupport;
import com.xn.evmenia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeetDetailActivityTest {
    /**
     * These three fields are set by open and read by text and by the tests, so open must run
     * before either helper.
     */
    private MeetDetailActivity detail;
    private ListView list;
    private View header;

    private void open(String card) {
        TestSupport.signIn(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetDetailActivity.class).putExtra("id", "12");
        detail = Robolectric.buildActivity(MeetDetailActivity.class, intent).setup().get();
        list = detail.findViewById(R.id.commentList);
        // Position 0 of the comment list is the detail header; the wait below reads this same
        // instance, so the test relies on the screen filling the view the adapter hands out rather
        // than a new one.
        header = list.getAdapter().getView(0, null, list);
        TestSupport.waitFor(() -> text(R.id.detail_nick_name_tv).length() > 0);
    }

    private String text(int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the tap started, or null when it started none, which the failure test
     * uses to prove that a tap opened nothing.
     */
    private Intent click(View view) {
        view.performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void organiserSeesTheDetailAndReachesManageChatMapShareAndOwnPage() {
        open("20160001");
        assertEquals("张三", text(R.id.detail_nick_name_tv));
        assertEquals("20", text(R.id.dateList_item_age_tv));
        assertEquals("运动", text(R.id.dateList_item_date_type_tv));
        assertEquals("我请客", text(R.id.detail_consumptionPatterns_tv));
        assertEquals("浏览 21 次", text(R.id.detail_browseNum_tv));
        assertEquals("发布于 2026-12-10 20:15:00", text(R.id.detail_publishDate_tv));
        assertEquals("2026-12-26 09:00:00", text(R.id.detail_dateTime_tv));
        assertEquals("香山公园东门", text(R.id.detail_address_tv));
        assertEquals("1", text(R.id.detail_replyNum_tv));
        // One joined person shows only the first avatar; the join test later sees the count go to
        // 2 and the second avatar appear.
        assertEquals(View.VISIBLE, header.findViewById(R.id.firstImg).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.secondImg).getVisibility());
        assertEquals("2", text(R.id.detail_commentsNum_tv));
        // Three rows: the header plus the two comments counted above, so comment rows start at
        // position 1.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("小李", ((TextView) row.findViewById(R.id.comment_nick_name_tv)).getText().toString());
        assertEquals("我也去，带上相机！", ((TextView) row.findViewById(R.id.comment_content_tv)).getText().toString());
        // For the organising account, the header's action label reads as manage rather than join.
        assertEquals("管理", text(R.id.tv_baoming));

        // For the organiser, the report button opens the person list, passing along the meet's
        // group id.
        Intent manage = click(detail.findViewById(R.id.reportBtn));
        assertEquals(MeetPersonListActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("g80000012", manage.getStringExtra("groupId"));
        // Builds the person list from the very intent that was started, so the extras it received
        // are the ones checked above.
        ListView people = Robolectric.buildActivity(MeetPersonListActivity.class, manage).setup().get()
                .findViewById(R.id.meet_person_list);
        TestSupport.waitFor(() -> people.getAdapter().getCount() == 1);
        assertEquals("小李", people.getAdapter().getItem(0));

        header.findViewById(R.id.groupChatLayout).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("聊天："));

        Intent map = click(header.findViewById(R.id.mapLayout));
        assertEquals(GeoCoderMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("39.99", map.getStringExtra("latitude"));

        // Share is wrapped in a chooser; the inner intent's text must mention the meeting place.
        Intent share = click(detail.findViewById(R.id.re_commentBtns));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("香山"));

        // Tapping one's own avatar goes to the main screen with type 4, not to the user info
        // screen that another user's avatar opens.
        Intent mine = click(header.findViewById(R.id.headImg));
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("4", mine.getStringExtra("type"));
    }

    @Test
    public void tapsWhenTheDetailFailedOpenNothingButTheCommentBar() {
        TestSupport.signIn("20160002");
        // Port 1 on localhost refuses connections, so the detail request fails and the network
        // error toast appears.
        SharedPreferencesConfig.saveStringConfig(RuntimeEnvironment.getApplication(), "server_url", "http://127.0.0.1:1/magus");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetDetailActivity.class).putExtra("id", "12");
        detail = Robolectric.buildActivity(MeetDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "网络连接错误！".equals(ShadowToast.getTextOfLatestToast()));
        while (shadowOf(detail).getNextStartedActivity() != null) ;// the sign-in's start of MainActivity
        // The header is taken only after the failure, so these taps run against a screen that
        // never got its data.
        View early = ((ListView) detail.findViewById(R.id.commentList)).getAdapter().getView(0, null, null);
        // Neither of these two header views nor either of these two bottom buttons may start
        // anything without loaded detail.
        for (View view : new View[]{early.findViewById(R.id.headImg), early.findViewById(R.id.mapLayout),
                detail.findViewById(R.id.reportBtn), detail.findViewById(R.id.re_commentBtns)}) {
            assertNull(click(view));
        }
        // The comment bar still opens, since it needs no detail data.
        detail.findViewById(R.id.reportSwitch).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.replyLayout).getVisibility());
    }

    @Test
    public void anotherUsersAvatarOpensThatUsersInfo() {
        open("20160002");
        Intent info = click(header.findViewById(R.id.headImg));
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        TextView shown = Robolectric.buildActivity(UserInfoActivity.class, info).setup().get()
                .findViewById(com.evmenia.userself.R.id.userself_text);
        TestSupport.waitFor(() -> shown.length() > 0);
        // The profile text joins name, sex, age, major and year on separate lines.
        assertEquals("张三\n性别：男\n年龄：20岁\n专业：软件工程\n年级：2016级", shown.getText().toString());
    }

    @Test
    public void commentingNeedsTextThenAddsTheComment() {
        open("20160002");
        detail.findViewById(R.id.reportSwitch).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.replyLayout).getVisibility());
        View send = detail.findViewById(R.id.replyBtn);
        // Sending with an empty box only shows a toast asking for content.
        send.performClick();
        assertEquals("请填写评论内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.replyEt)).setText("算我一个");
        send.performClick();
        // The comment count rising from 2 to 3 marks the finished send; the list then has the
        // header plus three comments, with the new one last at position 3.
        TestSupport.waitFor(() -> "3".equals(text(R.id.detail_commentsNum_tv)));
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("算我一个", ((TextView) row.findViewById(R.id.comment_content_tv)).getText().toString());
        // The send button must be usable again once the send finishes.
        assertTrue(send.isEnabled());
    }

    @Test
    public void joiningGoesThroughTheGroupThenTheServer() {
        // This account has not joined, so the label offers joining and group chat stays hidden.
        open("T0001");
        assertEquals("报名", text(R.id.tv_baoming));
        assertEquals(View.GONE, header.findViewById(R.id.groupChatLayout).getVisibility());
        View report = detail.findViewById(R.id.reportBtn);
        report.performClick();
        // After joining, the label changes, the button is disabled, the joined count goes from 1
        // to 2 and group chat becomes visible.
        TestSupport.waitFor(() -> "已报名".equals(text(R.id.tv_baoming)));
        assertFalse(report.isEnabled());
        assertEquals("2", text(R.id.detail_replyNum_tv));
        assertEquals(View.VISIBLE, header.findViewById(R.id.secondImg).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.groupChatLayout).getVisibility());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }
}
