/*
 * Robolectric tests of the timetable screen for a student and a teacher account. Opening waits for
 * both the week's dates and the grid adapter; cells are found by adapter position in rows of
 * eight, where the first cell of each row holds a row label and empty cells have a null item. Taps
 * on cells, the week popup, a synthetic long-press drag and a handcrafted handler message drive
 * the screen, and started intents, replaced adapters, toasts and freshly opened screens show the
 * outcome.
 */
package com.evmenia.myschool.coursetable.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.entity.CourseBean;
import com.evmenia.myschool.coursetable.entity.TeacherCourseBean;
import com.evmenia.myschool.coursetable.ui.activity.student.CourseDetailActivity;
import com.evmenia.myschool.coursetable.ui.activity.student.course.CourseListActivity;
import com.evmenia.myschool.coursetable.ui.activity.teacher.TeacherCourseDetailActivity;
import com.evmenia.myschool.coursetable.ui.view.DragGridView;
import com.xn.evmenia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// tall enough to lay out every row of the grid
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1100dp")
public class CourseTableActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The course grid; tests watch its adapter object, which the screen replaces whenever it
     * reloads a week.
     */
    private static DragGridView grid(Activity a) {
        return a.findViewById(R.id.userGridView);
    }

    /** Opens the timetable and waits for the dates and the grid. */
    private static CourseTableActivity open() {
        // Dates and the grid arrive separately and asynchronously, so both must be present before
        // any test reads or taps cells.
        CourseTableActivity a = Robolectric.buildActivity(CourseTableActivity.class).setup().get();
        TestSupport.waitFor(() -> grid(a).getAdapter() != null && !text(a, R.id.rl_monday_day).isEmpty());
        return a;
    }

    /** The first day cell with (want) or without a course. */
    private static int cell(CourseTableActivity a, boolean want) {
        ListAdapter adapter = grid(a).getAdapter();
        // Starts at 1 and skips multiples of 8 because those cells are row labels, not days; for
        // example 8 and 16 are skipped and 9 is the first day cell of the second row. Throws,
        // failing the test, when no matching cell exists.
        for (int i = 1; i < adapter.getCount(); i++) {
            if (i % 8 != 0 && (adapter.getItem(i) != null) == want) {
                return i;
            }
        }
        throw new AssertionError();
    }

    private static void tap(CourseTableActivity a, int position) {
        // Uses the child at the same index as the adapter position, which holds only while every
        // row is laid out from position 0, hence the tall screen configuration.
        grid(a).performItemClick(grid(a).getChildAt(position), position, position);
    }

    /** Picks a week from the top bar's menu and waits for its grid. */
    private static void pickWeek(CourseTableActivity a, int barId, int week) {
        // Remembers the current adapter so the wait below can tell when the chosen week has
        // replaced it.
        ListAdapter old = grid(a).getAdapter();
        a.findViewById(barId).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.week_list);
        // Menu rows are zero-based, so week 1 is row 0.
        list.performItemClick(null, week - 1, week - 1);
        TestSupport.waitFor(() -> grid(a).getAdapter() != old);
        // Flushes remaining main-thread work so the labels for the new week are also updated
        // before the caller reads them.
        TestSupport.idle();
    }

    private static void touch(DragGridView g, int action, int position) {
        View c = g.getChildAt(position);
        // Presses 9 pixels inside the cell's top-left corner so the point falls within that cell.
        g.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, c.getX() + 9, c.getY() + 9, 0));
    }

    @Test
    public void studentWeekGuidesMenuAndDetail() {
        TestSupport.signIn("20160001");
        CourseTableActivity a = open();
        // The first dialog is a guide; dismissing it must bring up a different one that is still
        // showing.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.dismiss();
        TestSupport.idle();
        assertNotSame(guide, ShadowDialog.getLatestDialog()); // then the drag guide
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("第3周", text(a, R.id.pop_btn)); // the seed term began two weeks ago
        assertTrue(text(a, R.id.rl_month).matches("\\d+月"));
        // Child 8 is the label cell of the second row, which reads 2.
        assertEquals("2", ((TextView) grid(a).getChildAt(8)).getText().toString());
        int course = cell(a, true);
        CourseBean bean = (CourseBean) grid(a).getAdapter().getItem(course);
        // A course cell shows subject and room joined by an at sign.
        assertEquals(bean.subjectName + "@" + bean.address, ((TextView) grid(a).getChildAt(course)).getText().toString());

        tap(a, course);
        // Cells are opened for a result; the detail screen is then built from that exact intent.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        assertTrue(text(detail, R.id.course_detail_text).contains("课程：" + bean.subjectName));

        String monday = text(a, R.id.rl_monday_day);
        // Choosing week 1 must change the Monday date as well as the week label.
        pickWeek(a, R.id.pop_student_view, 1);
        assertEquals("第1周", text(a, R.id.pop_btn));
        assertTrue(!monday.equals(text(a, R.id.rl_monday_day)));
    }

    @Test
    public void emptyCellAddsACourseAndReloads() {
        TestSupport.signIn("20160001");
        CourseTableActivity a = open();
        int empty = cell(a, false);
        tap(a, empty);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        ListView courses = list.findViewById(R.id.course_list);
        TestSupport.waitFor(() -> courses.getAdapter() != null && courses.getCount() > 0);
        String name = (String) courses.getAdapter().getItem(0);
        courses.performItemClick(null, 0, 0);
        TestSupport.waitFor(list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        ListAdapter old = grid(a).getAdapter();
        // The course list's result is handed to the timetable by hand, which then reloads the
        // grid; the empty cell must now hold the course picked first in the list.
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> grid(a).getAdapter() != old);
        assertEquals(name, ((CourseBean) grid(a).getAdapter().getItem(empty)).subjectName);
    }

    @Test
    public void dragMovesACourseOnTheServerAndRevertUndoes() {
        TestSupport.signIn("20160001");
        CourseTableActivity a = open();
        int from = cell(a, true), to = cell(a, false);
        String name = ((CourseBean) grid(a).getAdapter().getItem(from)).subjectName;
        DragGridView g = grid(a);
        touch(g, MotionEvent.ACTION_DOWN, from);
        // Holding for three times the long-press timeout lets the long press fire and start the
        // drag before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 3L));
        touch(g, MotionEvent.ACTION_MOVE, to);
        touch(g, MotionEvent.ACTION_UP, to);
        TestSupport.waitFor(() -> "移动成功!".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idle();

        // A newly opened screen reloads the week, so the moved course showing there proves the
        // move was saved and not only drawn.
        CourseTableActivity again = open();
        assertNull(grid(again).getAdapter().getItem(from));
        assertEquals(name, ((CourseBean) grid(again).getAdapter().getItem(to)).subjectName);

        ListAdapter old = grid(again).getAdapter();
        // The revert button reloads the grid with the course back in its original cell and the
        // target cell empty again.
        again.findViewById(R.id.recovery_course_view).performClick();
        TestSupport.waitFor(() -> grid(again).getAdapter() != old);
        assertNull(grid(again).getAdapter().getItem(to));
        assertEquals(name, ((CourseBean) grid(again).getAdapter().getItem(from)).subjectName);
    }

    @Test
    public void januaryWeekShowsItsMonth() {
        TestSupport.signIn("20160001");
        CourseTableActivity a = open();
        // Message 1 carries a week whose Monday is the 29th and whose month field is 1; the label
        // must follow that field, reading January, even though the first dates belong to the month
        // before.
        a.handler.sendMessage(a.handler.obtainMessage(1,
                "{\"result\":{\"1\":29,\"2\":30,\"3\":31,\"4\":1,\"5\":2,\"6\":3,\"7\":4,\"month\":1}}"));
        TestSupport.idle();
        assertEquals("1月", text(a, R.id.rl_month));
    }

    @Test
    public void teacherGridMenuAndDetail() {
        TestSupport.signIn("T0001");
        CourseTableActivity a = open();
        // A teacher account gets the class management title, teacher course items and its own week
        // bar and button ids.
        assertEquals("课堂管理", text(a, R.id.title_text));
        int course = cell(a, true);
        TeacherCourseBean bean = (TeacherCourseBean) grid(a).getAdapter().getItem(course);
        tap(a, course);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        TeacherCourseDetailActivity detail = Robolectric.buildActivity(TeacherCourseDetailActivity.class, intent).setup().get();
        assertTrue(text(detail, R.id.course_detail_text).contains("课程：" + bean.courseName));

        pickWeek(a, R.id.pop_teacher_view, 1);
        assertEquals("第1周", text(a, R.id.pop_teacher_btn));
    }
}
