/*
 * Checks how the exercise list adapter shows submission, review, score and lesson info. After the
 * first row, the same row view is passed back for every later item. Any field the adapter leaves
 * untouched would therefore carry over from the previous item and break the expected text.
 */
package com.evmenia.userself.ui.adapter.exercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenia.common.entity.course.ExerciseBean;
import com.evmenia.userself.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExerciseAdapterTest {
    private static ExerciseBean bean(String name, String submitted, String reviewed, String score) {
        ExerciseBean bean = new ExerciseBean();
        bean.subjectName = name;
        bean.teacherName = "王老师";
        bean.exerciseTitle = "第一章习题";
        bean.isSubmit = submitted;
        bean.isReviewing = reviewed;
        bean.score = score;
        return bean;
    }

    /**
     * A hidden text field counts as empty. The state image is identified by the drawable resource
     * it was created from, so the result ends with that resource id.
     */
    private static String shown(View row) {
        String text = "";
        for (int id : new int[]{R.id.subject_name_text, R.id.subject_week_text, R.id.teacher_text, R.id.title_text,
                R.id.exercise_state_text, R.id.score_text}) {
            TextView t = row.findViewById(id);
            text += (t.getVisibility() == View.VISIBLE ? t.getText() : "") + "|";
        }
        ImageView state = row.findViewById(R.id.state_img);
        return text + shadowOf(state.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void reviewedAndOpenRows() {
        // The long subject name checks truncation: the row shows its first 14 characters followed
        // by "...".
        ExerciseBean reviewed = bean("大学计算机基础与程序设计实验课程", "1", "1", "95");
        // Only this bean sets week and node, which fill the lesson line. The other rows show just
        // the label.
        reviewed.week = "3";
        reviewed.node = "2";
        ExerciseAdapter adapter = new ExerciseAdapter(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(reviewed, bean("高等数学", "0", "0", null), bean("线性代数", "1", "1", null))));
        View row = adapter.getView(0, null, null);
        assertEquals("大学计算机基础与程序设计实验...|课节信息： 周三 第2节课|教师：王老师|标题：第一章习题|已提交|得分:95分|" + R.drawable.icon_yiyue, shown(row));
        adapter.getView(1, row, null);
        assertEquals("高等数学|课节信息：|教师：王老师|标题：第一章习题|未提交||" + R.drawable.icon_weiyue, shown(row));
        // reviewed without a score, in the row that showed one
        adapter.getView(0, row, null);
        adapter.getView(2, row, null);
        assertEquals("线性代数|课节信息：|教师：王老师|标题：第一章习题|已提交||" + R.drawable.icon_yiyue, shown(row));
    }
}
