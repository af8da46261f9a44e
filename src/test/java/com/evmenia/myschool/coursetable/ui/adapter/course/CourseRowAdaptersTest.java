/*
 * Tests CommentAdapter and StudentAdapter rows, above all row reuse: a row built for a filled item
 * is passed back as the old view for a nearly empty item and must keep none of the first item's
 * text, icon visibility or picture. Pictures are compared through the image view's controller
 * description, which names the address it loads.
 */
package com.evmenia.myschool.coursetable.ui.adapter.course;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.CommentBean;
import com.evmenia.myschool.coursetable.entity.StudentBean;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseRowAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The address a row's picture shows, as the image view's controller names it. */
    private static String picture(View row, int id) {
        // String.valueOf turns a missing controller into the text null, so the contains checks
        // still run and simply find no address.
        return String.valueOf(((SimpleDraweeView) row.findViewById(id)).getController());
    }

    @Test
    public void commentRowsShowNameAgeTimeAndSex() {
        CommentBean man = new CommentBean(), unknown = new CommentBean();
        man.xm = "张三";
        man.sex = "男";
        man.age = "20";
        man.discussTime = "2016-09-01 08:30:00";
        man.avatarUrl = "/a.png";
        man.discussContent = "讲得好";
        CommentAdapter adapter = new CommentAdapter(activity, new ArrayList<>(Arrays.asList(man, unknown)));
        View row = adapter.getView(0, null, null);
        assertEquals("张三", text(row, R.id.comment_name));
        // Age gets a suffix, and the time shown drops the seconds from the stored value.
        assertEquals("20岁", text(row, R.id.comment_age));
        assertEquals("2016-09-01 08:30", text(row, R.id.comment_time));
        // The sex icon shows for a filled sex and is hidden again for the comment without one.
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_sex_icon).getVisibility());
        assertTrue(picture(row, R.id.comment_icon).contains("/a.png"));
        // the row recycled for a comment with nothing filled in keeps nothing of the first one
        adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.comment_sex_icon).getVisibility());
        assertEquals("", text(row, R.id.comment_name) + text(row, R.id.comment_age) + text(row, R.id.comment_time)
                + text(row, R.id.comment_info_text));
        assertFalse(picture(row, R.id.comment_icon).contains("/a.png"));
    }

    @Test
    public void studentRowsChatAndSections() {
        StudentBean li = new StudentBean(), wang = new StudentBean();
        li.USER_ZHNAME = "李四";
        li.CARD = "20160002";
        li.sortLetters = "L";
        li.AVATAR_URL = "/li.png";
        wang.USER_ZHNAME = "王五";
        wang.sortLetters = "W";
        StudentAdapter adapter = new StudentAdapter(activity, new ArrayList<>(Arrays.asList(li, wang)));
        View row = adapter.getView(0, null, null);
        assertEquals("李四", text(row, R.id.student_name));
        // The chat button only shows a toast naming the student.
        row.findViewById(R.id.student_chat_btn).performClick();
        assertEquals("聊天：李四", ShadowToast.getTextOfLatestToast());
        // The second student's section maps back to position 1, the first row with letter W; a
        // letter no row has gives -1.
        assertEquals(1, adapter.getPositionForSection(adapter.getSectionForPosition(1)));
        assertEquals(-1, adapter.getPositionForSection('Z'));
        adapter.getView(1, row, null);
        assertEquals("王五", text(row, R.id.student_name));
        // The second student has no avatar, so the reused row must drop the first student's
        // picture instead of keeping it.
        assertFalse(picture(row, R.id.student_icon).contains("/li.png"));
    }
}
