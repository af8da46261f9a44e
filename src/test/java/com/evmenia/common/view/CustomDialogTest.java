/*
 * Robolectric tests that build each form of CustomDialog on a bare activity, tap the views that
 * form inflates, and check what text shows, whether the dialog closes, and which callbacks run.
 * Callbacks append labels to a shared list, and each test compares the whole list, so the order of
 * calls and any extra or missing call both count. JUnit makes a new test instance per method, so
 * every test starts with a fresh activity and an empty list.
 */
package com.evmenia.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.GlobalParams;
import com.evmenia.common.R;
import com.evmenia.common.SharedPreferencesConfig;
import com.evmenia.common.UiTool;
import com.xn.evmenia.ui.activity.MainActivity;
import com.xn.evmenia.ui.activity.login.PasswordLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Holds callback labels in the order they fire; assertions compare the full list, so an
	 * unexpected callback fails the test as surely as a missing one.
	 */
	private final List<String> events = new ArrayList<>();

	private CustomDialog dialog() {
		return new CustomDialog(activity);
	}

	/**
	 * Reads the text of a view inside the dialog's content by id; the cast fails the test if that
	 * id is not a TextView in the bound layout.
	 */
	private String text(CustomDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void guideImageOnceAndItsDismissCallback() {
		// The first guide for the key "guide" yields a bitmap, and a second call with the same key
		// yields null, so the guide is shown only once per key; its close callback is never
		// expected in events because this guide is never dismissed here.
		Bitmap first = UiTool.showNewGuide(activity, "guide", R.drawable.student_coursetable_guide, d -> events.add("closed"));
		assertNotNull(first);
		assertNull(UiTool.showNewGuide(activity, "guide", R.drawable.student_coursetable_guide));

		CustomDialog dialog = dialog();
		// The resource-id form with a callback returns a non-null result; tapping the image must
		// both close the dialog and run the callback, which is why events ends with exactly that
		// one label.
		assertNotNull(dialog.bindLayout(R.drawable.student_coursetable_guide, () -> events.add("dismissIF")));
		dialog.show();
		dialog.findViewById(R.id.img).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("dismissIF"), events);
	}

	@Test
	public void imageAndTextForms() {
		CustomDialog url = dialog();
		// Covers the three image overloads, by URL string, by Bitmap and by resource id; each must
		// close when its image is tapped, whether or not the image loaded.
		url.bindImgLayout("file:///none.png");
		CustomDialog bitmap = dialog();
		// A 4 by 4 bitmap is the smallest cheap valid image for the Bitmap overload.
		bitmap.bindImgLayout(Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565));
		CustomDialog resource = dialog();
		resource.bindImgLayout(R.drawable.student_coursetable_guide);
		for (CustomDialog dialog : List.of(url, bitmap, resource)) {
			dialog.show();
			dialog.findViewById(R.id.img).performClick();
			assertFalse(dialog.isShowing());
		}

		CustomDialog text = dialog();
		text.bindLayout("第1节 高等数学");
		text.show();
		assertEquals("第1节 高等数学", text(text, R.id.txt));
		text.findViewById(R.id.closeBtn).performClick();
		assertFalse(text.isShowing());
	}

	@Test
	public void signedInElsewhere() {
		SharedPreferencesConfig.saveStringConfig(activity, "token", "t");
		CustomDialog dialog = dialog();
		dialog.bindLoginLayout();
		dialog.show();
		assertEquals("您的账号已在异地登录", text(dialog, R.id.txt));
		dialog.findViewById(R.id.loginBtn).performClick();
		// Each getNextStartedActivity call consumes one started intent, so the later call sees
		// only the one started by the close button.
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("t", GlobalParams.getUserPassword());

		// Closing, unlike logging in again, clears the password to an empty string, starts the
		// password login screen, finishes the host activity and dismisses the dialog.
		dialog.findViewById(R.id.closeBtn).performClick();
		assertEquals("", GlobalParams.getUserPassword());
		assertEquals(PasswordLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void editForms() {
		CustomDialog score = dialog();
		// Before any edit layout is bound, the comment text is null rather than empty.
		assertNull(score.getCommentTxt());
		// Three-argument form: prefilled text, a total score and one listener shared by submit and
		// cancel, told apart here by the clicked view's id.
		score.bindEditLayout("85", "100", v -> events.add(v.getId() == R.id.submit ? "submit" : "cancel"));
		assertEquals("85", score.getCommentTxt());
		score.findViewById(R.id.submit).performClick();
		score.findViewById(R.id.cancle).performClick();
		assertEquals(List.of("submit", "cancel"), events);

		CustomDialog limit = dialog();
		// Empty text with a total of 100 gives a hint built from that total; with both null the
		// default scoring hint shows instead.
		limit.bindEditLayout("", "100", null);
		assertEquals("总分100", ((EditText) limit.findViewById(R.id.contentEt)).getHint().toString());
		CustomDialog noLimit = dialog();
		noLimit.bindEditLayout(null, null, null);
		assertEquals("请输入评分", ((EditText) noLimit.findViewById(R.id.contentEt)).getHint().toString());

		CustomDialog comment = dialog();
		// The two-argument form uses its second argument as the hint as given, with no total
		// prefix.
		comment.bindEditLayout(null, "请输入评论");
		assertEquals("请输入评论", ((EditText) comment.findViewById(R.id.contentEt)).getHint().toString());
		comment.setCommentTxt("讲得好");
		assertEquals("讲得好", comment.getCommentTxt());
	}

	@Test
	public void listMessageAndConfirmForms() {
		CustomDialog list = dialog();
		list.bindListLayout(new String[] { "第1周", "第2周" }, (parent, view, position, id) -> events.add("row " + position));
		list.show();
		ListView rows = (ListView) list.findViewById(R.id.list);
		assertEquals("第2周", rows.getAdapter().getItem(1));
		rows.performItemClick(null, 1, 1);
		assertTrue(list.isShowing());

		CustomDialog message = dialog();
		message.initMessageDialog("确定还原本周课表？", v -> events.add("ok"), v -> events.add("cancel"));
		assertEquals("确定还原本周课表？", text(message, R.id.course_mag_text));
		message.findViewById(R.id.ok_btn).performClick();
		message.findViewById(R.id.cancle_btn).performClick();

		CustomDialog confirm = dialog();
		confirm.initQuerenMessageDialog("迎新已结束", v -> events.add("confirm"));
		assertEquals("迎新已结束", text(confirm, R.id.course_mag_text));
		confirm.findViewById(R.id.ok_btn).performClick();
		// One list for all three dialogs shows the callbacks fired once each, in tap order.
		assertEquals(List.of("row 1", "ok", "cancel", "confirm"), events);
	}
}
