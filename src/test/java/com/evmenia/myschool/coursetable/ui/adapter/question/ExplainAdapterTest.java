/*
 * Tests ExplainAdapter rows as seen by user type 2, the teacher view in the test names: count
 * labels, the recommend button that calls back with the row's solution id, the recommended marker,
 * and thumbnails that open a picture viewer for the tapped picture. The second test reuses one row
 * across three items to show that buttons, the picture block, counts and thumbnail taps follow
 * only the current item.
 */
package com.evmenia.myschool.coursetable.ui.adapter.question;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmenia.common.SharedPreferencesConfig;
import com.evmenia.common.entity.course.ExplainBean;
import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.ui.activity.teacher.exercises.ShowImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExplainAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds an explanation with fixed counts of 5 likes and 2 comments; pictures are a
     * comma-separated list of picture ids, or null for none.
     */
    private static ExplainBean bean(String id, String recommend, String pictures) {
        ExplainBean bean = new ExplainBean();
        bean.solutionId = id;
        bean.isRecommend = recommend;
        bean.solutionPicture = pictures;
        bean.approvalNum = "5";
        bean.commentNum = "2";
        return bean;
    }

    @Test
    public void teacherRecommendsCancelsAndOpensPictures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter reads the user type from saved preferences, so it must be stored before any
        // row is built.
        SharedPreferencesConfig.saveStringConfig(activity, "userType", "2");
        StringBuilder calls = new StringBuilder();
        ExplainAdapter adapter = new ExplainAdapter(activity, new ArrayList<>(Arrays.asList(
                bean("s1", "0", "p1,p2,p3,p4,p5"), bean("s2", "1", null))), new ExplainAdapter.RecommendAction() {
                    public void cancleRecommend(String id) {
                        calls.append("-" + id);
                    }

                    public void recommend(String id) {
                        calls.append("+" + id);
                    }
                });
        View row = adapter.getView(0, null, null);
        assertEquals("点赞:5", text(row, R.id.explain_zan_num));
        assertEquals("评论:2", text(row, R.id.explain_comment_num));
        // With five pictures the more indicator shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_more).getVisibility());
        row.findViewById(R.id.explain_recommend_btn).performClick();
        // The second thumbnail passes the second id in the list, p2, inside the url extra.
        row.findViewById(R.id.img2).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").contains("\"pictureId\":\"p2\""));

        View recommended = adapter.getView(1, null, null);
        // A recommended item offers cancel, shows the recommended marker, and hides the picture
        // block because it has no pictures.
        assertEquals("取消推荐", text(recommended, R.id.explain_recommend_btn));
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.img_command).getVisibility());
        assertEquals(View.GONE, recommended.findViewById(R.id.img_lay).getVisibility());
        recommended.findViewById(R.id.explain_recommend_btn).performClick();
        // Plus marks a recommend call and minus a cancel call, so this string proves one call of
        // each, in tap order, with the right ids.
        assertEquals("+s1-s2", calls.toString());
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesConfig.saveStringConfig(activity, "userType", "2");
        ExplainBean own = bean("t1", "0", null), four = bean("s2", "0", "p1,p2,p3,p4"), one = bean("s3", "0", "p9");
        // Solution type 2 is treated as the teacher's own explanation: no recommend button and,
        // with no pictures, no picture block.
        own.solutionType = "2";
        one.approvalNum = null;
        // A null action is enough here because no recommend button is tapped.
        ExplainAdapter adapter = new ExplainAdapter(activity, new ArrayList<>(Arrays.asList(own, four, one)), null);
        View row = adapter.getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.explain_recommend_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_lay).getVisibility());

        // a student's explanation with pictures, in the teacher's own row
        adapter.getView(1, row, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.explain_recommend_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_lay).getVisibility());

        // one picture, in the row that had four: the other three are emptied and open nothing
        adapter.getView(2, row, null);
        // A null like count gives empty text rather than the label with null after it.
        assertEquals("", text(row, R.id.explain_zan_num));
        // The emptied thumbnails from the four-picture item must open nothing, while the first
        // opens p9.
        row.findViewById(R.id.img2).performClick();
        row.findViewById(R.id.img4).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row.findViewById(R.id.img1).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("\"pictureId\":\"p9\""));
    }
}
