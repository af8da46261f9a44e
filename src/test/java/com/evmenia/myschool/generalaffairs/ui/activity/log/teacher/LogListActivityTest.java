/*
 * Tests LogListActivity. The tab buttons bt_jiyao and bt_rizhi swap MeetingFragment and
 * LogFragment in tab_content, and a popup chooses the term. The + menu and the meeting rows open
 * other screens. These are AddLogActivity with its date and type, AddMeetingActivity with an
 * attendee returned from StudentListActivity, and MeetingDetailActivity with its menu. Each test
 * starts from a fresh list built in setUp, and popup rows are tapped with
 * AddClassActivityTest.pick.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.log.teacher;

import static com.evmenia.myschool.generalaffairs.ui.activity.AddClassActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evmenia.myschool.R;
import com.evmenia.myschool.generalaffairs.ui.activity.scholarship.teacher.StudentListActivity;
import com.evmenia.myschool.generalaffairs.ui.fragment.log.teacher.LogFragment;
import com.evmenia.myschool.generalaffairs.ui.fragment.log.teacher.MeetingFragment;
import com.xn.evmenia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LogListActivityTest {
	private LogListActivity list;

	@Before
	public void setUp() {
		list = Robolectric.buildActivity(LogListActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The target class is asserted before the screen is built, so a wrong screen fails here with a
	 * clear message.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Opens the screen at position of the list's + menu. */
	private <T extends Activity> T fromMenu(Class<T> cls, int position) {
		list.findViewById(R.id.img_add).performClick();
		pick(position);
		return open(cls, shadowOf(list).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void switchesTabsAndFiltersByTerm() {
		FragmentManager fm = list.getSupportFragmentManager();
		TextView jiyao = list.findViewById(R.id.bt_jiyao), rizhi = list.findViewById(R.id.bt_rizhi);
		assertTrue(fm.findFragmentById(R.id.tab_content) instanceof MeetingFragment);
		rizhi.performClick();
		TestSupport.idle();
		assertTrue(fm.findFragmentById(R.id.tab_content) instanceof LogFragment);
		// The selected tab has white text. The other tab has text in rgb(22, 154, 255).
		assertEquals(Color.WHITE, rizhi.getCurrentTextColor());
		assertEquals(Color.rgb(22, 154, 255), jiyao.getCurrentTextColor());
		jiyao.performClick();
		TestSupport.idle();
		// After switching back, the meeting fragment must be shown, not just present in the
		// manager.
		assertTrue(fm.findFragmentById(R.id.tab_content).isVisible());
		assertTrue(fm.findFragmentById(R.id.tab_content) instanceof MeetingFragment);

		assertEquals("2015-2016上学期", text(list, R.id.typeTv));
		list.findViewById(R.id.add).performClick();
		// the term popup is half as wide as its row, whatever the screen density
		View add = list.findViewById(R.id.add);
		assertTrue(add.getWidth() > 0);
		// The popup must be exactly half the row's width after integer division, for example 360
		// px for a 720 px row.
		assertEquals(add.getWidth() / 2, shadowOf(list.getApplication()).getLatestPopupWindow().getWidth());
		pick(1);
		assertEquals("2015-2016下学期", text(list, R.id.typeTv));
	}

	@Test
	public void newLogTakesAPickedDateAndType() throws Exception {
		AddLogActivity log = fromMenu(AddLogActivity.class, 1);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		long shown = format.parse(text(log, R.id.add_date)).getTime();
		// The field shows only minutes and the clock keeps running, so any time within two minutes
		// of now is accepted.
		assertTrue(Math.abs(System.currentTimeMillis() - shown) < 120_000);

		log.findViewById(R.id.img_add).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2016, Calendar.JULY, 22);
		TimePicker time = dialog.findViewById(R.id.timepicker);
		time.setHour(15);
		time.setMinute(5);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		// Traced through: 2016, JULY, 22, 15:05 becomes "2016年07月22日 15:05".
		assertEquals("2016年07月22日 15:05", text(log, R.id.add_date));

		// New logs start with type 党员发展, and popup row 1 changes it to 学生谈心.
		assertEquals("党员发展", text(log, R.id.typeTv));
		log.findViewById(R.id.add).performClick();
		pick(1);
		assertEquals("学生谈心", text(log, R.id.typeTv));
	}

	@Test
	public void newMeetingShowsThePickedAttendee() {
		AddMeetingActivity meeting = fromMenu(AddMeetingActivity.class, 0);
		assertEquals("班会", text(meeting, R.id.typeTv));
		meeting.findViewById(R.id.add_num).performClick();
		// add_num opens StudentListActivity for a result, so the request is read back together
		// with its intent.
		ShadowActivity.IntentForResult request = shadowOf(meeting).getNextStartedActivityForResult();
		StudentListActivity students = open(StudentListActivity.class, request.intent);
		((ListView) students.findViewById(R.id.lv)).performItemClick(null, 1, 1);
		assertTrue(students.isFinishing());
		// The student list's result code and result intent are handed to the meeting form, as the
		// system would do after the list finishes.
		shadowOf(meeting).receiveResult(request.intent, shadowOf(students).getResultCode(),
				shadowOf(students).getResultIntent());
		LinearLayout attendees = meeting.findViewById(R.id.add_engeged_layout);
		assertEquals(1, attendees.getChildCount());
		assertEquals("李四", ((TextView) attendees.getChildAt(0).findViewById(R.id.add_engeged_name_text)).getText().toString());
	}

	@Test
	public void meetingDetailHasTheTeacherMenu() {
		// The first child of the meeting fragment's root view is taken to be its ListView.
		ViewGroup meetings = (ViewGroup) list.getSupportFragmentManager().findFragmentById(R.id.tab_content).getView();
		((ListView) meetings.getChildAt(0)).performItemClick(null, 0, 0);
		MeetingDetailActivity detail = open(MeetingDetailActivity.class, shadowOf(list).getNextStartedActivity());
		View menu = detail.findViewById(R.id.iv_add_channel);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.performClick();
		pick(0);
		// Menu row 0 only shows a 删除 toast, while row 1 opens the edit form.
		assertEquals("删除", ShadowToast.getTextOfLatestToast());
		menu.performClick();
		pick(1);
		assertEquals(AddMeetingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Built without the intent from the list, the detail screen hides its menu, so the menu
		// depends on what the list passes.
		detail = Robolectric.buildActivity(MeetingDetailActivity.class).setup().get();
		assertEquals(View.GONE, detail.findViewById(R.id.iv_add_channel).getVisibility());
	}
}
