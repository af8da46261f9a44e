/*
 * Checks the 活动 list and its add form, with no sign-in. The list has six rows, and row 1's text,
 * place, time, head count and avatar are checked. The + button opens AddHuodongActivity. With its
 * time field empty, confirming the picker fills in the current time in the pattern checked below.
 */
package com.evmenia.myschool.generalaffairs.ui.activity.huodong.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.myschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HuodongListActivityTest {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsActivitiesAndOpensTheAddForm() {
		HuodongListActivity activity = Robolectric.buildActivity(HuodongListActivity.class).setup().get();
		ListView lv = activity.findViewById(R.id.lv);
		// The count is taken straight after setup, with no polling.
		assertEquals(6, lv.getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("如何成为百万富翁", text(row, R.id.content));
		assertEquals("长沙八骏", text(row, R.id.address));
		assertEquals("2016-7-23 11:11", text(row, R.id.time));
		assertEquals("90人参加", text(row, R.id.number));
		// getCreatedFromResId gives the resource the drawable was loaded from, so this checks
		// which avatar the row uses, not its pixels.
		assertEquals(R.drawable.user_icon_women,
				shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.iv_add_channel).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AddHuodongActivity add = Robolectric.buildActivity(AddHuodongActivity.class, intent).setup().get();
		assertEquals("新增活动", text(add.getWindow().getDecorView(), R.id.tv_common_title));
		// An empty time field starts the picker at the current time.
		add.findViewById(R.id.img_add).performClick();
		// The pickers are left untouched, so the confirmed value is whatever the dialog started
		// with.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Draining the main looper lets any update the button posted reach add_date before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The pattern is four-digit year, two-digit month, day, hour and minute, for example
		// 2016年07月22日 15:05.
		assertTrue(text(add.getWindow().getDecorView(), R.id.add_date).matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));
	}
}
