/*
 * Robolectric tests for CommonPopControl's row taps and its bindCornerLayout forms. shown anchors
 * the popup under the activity's decor view. tap clicks a row of its pop_listview and returns
 * whether a listener handled the click. row renders a row, checks its label, and reads its
 * background, text and line colours.
 */
package com.evmenia.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.R;
import com.evmenia.common.UiTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonPopControlTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final String[] texts = { "删除", "编辑" };
	private final List<String> events = new ArrayList<>();

	private CommonPopControl shown(CommonPopControl control) {
		control.showAsDropDown(activity.getWindow().getDecorView());
		return control;
	}

	private boolean tap(CommonPopControl control, int position) {
		ListView list = (ListView) control.getContentView().findViewById(R.id.pop_listview);
		// performItemClick returns true only when an item click listener was set, which is how the
		// forms without a listener are told apart.
		return list.performItemClick(null, position, position);
	}

	/** The row's background colour, text colour and line colour. */
	private List<Integer> row(CommonPopControl control, int position) {
		View row = control.adapter.getView(position, null, null);
		TextView text = (TextView) row.findViewById(R.id.feedbackTypeTv);
		assertEquals(texts[position], text.getText().toString());
		return List.of(((ColorDrawable) text.getBackground()).getColor(), text.getCurrentTextColor(),
				((ColorDrawable) row.findViewById(R.id.line).getBackground()).getColor());
	}

	@Test
	public void aRowTapReportsItAndClosesThePopup() {
		CommonPopControl control = new CommonPopControl(activity, () -> events.add("dismiss"));
		control.bindCornerLayout(texts, position -> events.add("tap " + position + " " + control.isShowing()));
		shown(control);
		assertTrue(tap(control, 1));
		// The tap listener runs while the popup is still showing; the dismissal and its callback
		// come after.
		assertEquals(List.of("tap 1 true", "dismiss"), events);
		assertFalse(control.isShowing());
	}

	@Test
	public void bindForms() {
		CommonPopControl corner = new CommonPopControl(activity);
		// Giving a width sets that exact width and selects the light style: transparent row, black
		// text and a light grey line.
		corner.bindCornerLayout(texts, position -> events.add("tap " + position), 300);
		assertEquals(300, corner.getWidth());
		assertEquals(2, corner.adapter.getCount());
		assertEquals(List.of(Color.TRANSPARENT, Color.BLACK, 0xFFE5E5E5), row(corner, 0));
		shown(corner);
		tap(corner, 0);
		assertEquals(List.of("tap 0"), events);
		assertFalse(corner.isShowing());

		CommonPopControl dark = new CommonPopControl(activity);
		dark.bindCornerLayout(texts, position -> events.add("tap " + position));
		// Without a width, the popup is 140 dp wide and uses the dark style, with white text and a
		// white line.
		assertEquals(UiTool.dpToPx(activity, 140), dark.getWidth());
		assertEquals(List.of(0xFF4C4C4C, Color.WHITE, Color.WHITE), row(dark, 1));

		// the forms without a listener: a tap neither reports nor closes
		CommonPopControl plain = new CommonPopControl(activity);
		plain.bindCornerLayout(texts, 200);
		CommonPopControl plainDark = new CommonPopControl(activity);
		plainDark.bindCornerLayout(texts);
		for (CommonPopControl control : List.of(plain, plainDark)) {
			// With no listener the tap is unhandled, and the popup stays open.
			assertFalse(tap(shown(control), 0));
			assertTrue(control.isShowing());
		}
		assertEquals(List.of(Color.TRANSPARENT, Color.BLACK, 0xFFE5E5E5), row(plain, 0));
		assertEquals(List.of(0xFF4C4C4C, Color.WHITE, Color.WHITE), row(plainDark, 0));
		// Only the one tap on the corner popup was recorded; the other popups added nothing.
		assertEquals(List.of("tap 0"), events);
	}
}
