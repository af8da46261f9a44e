/*
 * Checks the student's 我的宿舍 screen. Each test signs in with a card number, builds
 * StudentMyRoomActivity_, and polls until the state line has text. It then compares the labelled
 * lines, each of which is a label, a full-width colon and a value. The first test also follows the
 * message button into the 留言板 screen and checks that both screens finish on their back buttons.
 * The second checks that card 20160002 gives a ♀ mark and 未入住.
 */
package com.evmenia.myschool.dormitory.ui.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evmenia.myschool.R;
import com.evmenia.myschool.dormitory.ui.messageboard.MessageBoardListActivity_;
import com.xn.evmenia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentMyRoomActivityTest {
    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the id is not in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myRoomShowsTheStudentsRoomOpensTheMessageBoardAndGoesBack() {
        TestSupport.signIn("20160001");
        StudentMyRoomActivity_ room = Robolectric.buildActivity(StudentMyRoomActivity_.class).setup().get();
        // The state line is the last one asserted, so waiting on it keeps the checks below from
        // running against an empty screen.
        TestSupport.waitFor(() -> text(room, R.id.my_room_state).length() > 0);
        assertEquals("我的宿舍", text(room, R.id.common_title));
        assertEquals("姓名：张三  ♂", text(room, R.id.my_room_name));
        // The number after 学号 is the card passed to TestSupport.signIn.
        assertEquals("学号：20160001", text(room, R.id.my_room_no));
        assertEquals("类型：本科生", text(room, R.id.my_room_type));
        assertEquals("学院：计算机学院", text(room, R.id.my_room_faculty));
        assertEquals("专业：软件工程", text(room, R.id.my_room_major));
        assertEquals("年级：2016级", text(room, R.id.my_room_years));
        assertEquals("住址：3号楼302", text(room, R.id.my_room_addr));
        assertEquals("状态：已入住", text(room, R.id.my_room_state));

        room.findViewById(R.id.my_room_message).performClick();
        // The click only records the started intent, so the board screen is built by hand from
        // that same intent.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(MessageBoardListActivity_.class.getName(), next.getComponent().getClassName());
        // The board is built from the recorded intent, so it gets whatever extras the room screen
        // put in.
        MessageBoardListActivity_ board = Robolectric.buildActivity(MessageBoardListActivity_.class, next).setup().get();
        assertEquals("留言板", text(board, R.id.common_title));
        board.findViewById(R.id.common_back).performClick();
        assertTrue(board.isFinishing());

        // The room screen was never paused by the board, so its back button still works here.
        room.findViewById(R.id.common_back).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aStudentNotYetMovedInIsShownSo() {
        TestSupport.signIn("20160002");
        StudentMyRoomActivity_ room = Robolectric.buildActivity(StudentMyRoomActivity_.class).setup().get();
        TestSupport.waitFor(() -> text(room, R.id.my_room_state).length() > 0);
        assertEquals("姓名：李四  ♀", text(room, R.id.my_room_name));
        assertEquals("状态：未入住", text(room, R.id.my_room_state));
    }
}
