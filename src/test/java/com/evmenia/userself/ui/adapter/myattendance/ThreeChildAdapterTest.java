/*
 * Checks the attendance adapter: one course row holds a child view for each sign record. Each
 * child shows the lesson time and a sign button whose text and tap behaviour depend on whether the
 * record is signed and whether its end time has passed. Button taps reach the callback given to
 * the adapter. A tap on a child's info area toggles its details, which are read after the row is
 * bound again.
 */
package com.evmenia.userself.ui.adapter.myattendance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenia.userself.R;
import com.evmenia.userself.entity.attendance.SignBean;
import com.evmenia.userself.entity.attendance.StudentSignBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThreeChildAdapterTest {
    /**
     * Adds one record to the course. Only the id, the signed flag and the end day vary, and a
     * fixed time of day is appended to the end day.
     */
    private static void sign(SignBean course, String id, String already, String end) {
        StudentSignBean b = new StudentSignBean();
        b.SIGN_ID = id;
        b.SUBJECT_CODE = "MATH01";
        b.STUDY_WEEK = "3";
        b.WEEK_DAY = "1";
        b.NODE = "2";
        b.SIGN_TIME = "2016-09-12 08:00:00";
        b.END_TIME = end + " 10:00:00";
        b.ALREADY_SIGN = already;
        b.IS_CANCEL = "0";
        course.infoList.add(b);
    }

    private static View child(View row, int i) {
        return ((ViewGroup) row.findViewById(R.id.info_view)).getChildAt(i);
    }

    private static String texts(View view, int... ids) {
        String text = "";
        for (int id : ids) {
            TextView t = view.findViewById(id);
            // A field counts only if both it and its direct parent are visible, so details hidden
            // through their container read as absent. An absent field adds nothing, not even the
            // separator.
            boolean shown = t.getVisibility() == View.VISIBLE && ((View) t.getParent()).getVisibility() == View.VISIBLE;
            text += shown ? t.getText() + "|" : "";
        }
        return text;
    }

    @Test
    public void signSignedExpiredAndDetails() {
        SignBean course = new SignBean();
        course.SUBJECT_NAME = "大学计算机基础与程序设计实验";
        course.TEACHER_NAME = "王老师";
        // s1 is unsigned and ends far past the current clock, s2 is already signed, and s3 is
        // unsigned but has already ended. The expected button texts follow this order.
        sign(course, "s1", "0", "2099-01-01");
        sign(course, "s2", "1", "2016-09-12");
        sign(course, "s3", "0", "2016-09-12");
        StringBuilder signed = new StringBuilder();
        ThreeChildAdapter adapter = new ThreeChildAdapter(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(List.of(course)), (code, week, id) -> signed.append(code + week + id));
        View row = adapter.getView(0, null, null);
        assertEquals("大学计算机基础与程序设...|老师：王老师|", texts(row, R.id.course_name_text, R.id.teacher_name_text));
        assertEquals("第3周|星期1|第2节|2016-09-12 08:00|签到|", texts(child(row, 0), R.id.study_week_text,
                R.id.week_day_text, R.id.node_text, R.id.time_text, R.id.sign_btn));
        assertEquals("已签到|未签到|", texts(child(row, 1), R.id.sign_btn) + texts(child(row, 2), R.id.sign_btn));
        for (int i = 0; i < 3; i++) {
            child(row, i).findViewById(R.id.sign_btn).performClick();
        }
        // Only s1 reached the callback: "MATH01" + week "3" + "s1". The taps on the signed and the
        // expired buttons did not call it.
        assertEquals("MATH013s1", signed.toString());

        // a tap on a sign row opens its details, a second one closes them
        int[] details = {R.id.sign_time_text, R.id.over_time_text, R.id.is_cancle_text};
        child(row, 0).findViewById(R.id.info_lay).performClick();
        // The row is bound again after each toggle before the detail fields are read.
        adapter.getView(0, row, null);
        // Times are shown without seconds: the stored values end in ":00:00" and appear cut off
        // after the minutes.
        assertEquals("签到时间：2016-09-12 08:00|截止时间：2099-01-01 10:00|是否取消：未取消|", texts(child(row, 0), details));
        child(row, 0).findViewById(R.id.info_lay).performClick();
        adapter.getView(0, row, null);
        assertEquals("", texts(child(row, 0), details));
    }
}
