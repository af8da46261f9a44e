/*
 * Exercises AddClassActivity. The college, major, grade and class are chosen from popup lists, a
 * class is added to lv, and it is deleted after a confirm dialog. setUp signs in as T0001 and
 * waits for the college prompt before any test picks. LogListActivityTest reuses pick.
 */
package com.evmenia.myschool.generalaffairs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.myschool.R;
import com.evmenia.myschool.generalaffairs.entity.leave.Item;
import com.xn.evmenia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddClassActivityTest {
	private AddClassActivity activity;
	private ListView lv;

	/** Taps the row at position in the popup list shown last. */
	public static void pick(int position) {
		// pick reads the latest popup window of the application, so it must come right after the
		// click that opens that popup.
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_listview);
		// The row view is null, and the position is also passed as the row id.
		list.performItemClick(null, position, position);
	}

	@Before
	public void setUp() {
		TestSupport.signIn("T0001");
		activity = Robolectric.buildActivity(AddClassActivity.class).setup().get();
		lv = activity.findViewById(R.id.lv);
		// Once the college field shows its prompt, the college list is ready. idle then runs
		// whatever is still queued on the main looper.
		waitText(R.id.collegeTv, "请选择学院");
		TestSupport.idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void waitText(int id, String text) {
		TestSupport.waitFor(() -> text.equals(text(id)));
	}

	private void choose(int id, int position) {
		activity.findViewById(id).performClick();
		pick(position);
	}

	private void add(String toast) {
		activity.findViewById(R.id.add_class).performClick();
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void addsAClassAndDeletesItAfterConfirming() {
		int before = lv.getCount();
		choose(R.id.collegeTv, 0);
		waitText(R.id.majorTv, "请选择专业");
		choose(R.id.majorTv, 0);
		// Picking a major before a grade gets the 请选择年级 toast. Picking grade row 1 then lets the
		// class prompt appear.
		assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
		choose(R.id.gradeTv, 1);
		waitText(R.id.classTv, "请选择班级");
		choose(R.id.classTv, 0);
		// The list shows a class as its college name followed by its class name, which matches
		// Item.mClass.
		String name = text(R.id.collegeTv) + text(R.id.classTv);
		add("添加班级成功");
		TestSupport.waitFor(() -> lv.getCount() == before + 1);
		// Adding the same class a second time is expected to fail with its own toast.
		add("添加班级失败");

		int row = 0;
		// The search has no upper bound, so it relies on the add above having put the row into the
		// list.
		while (!name.equals(((Item) lv.getItemAtPosition(row)).mClass)) {
			row++;
		}
		// Cancel runs first, while the row still exists. The count should then stay at before + 1,
		// and OK should bring it back to before.
		for (int id : new int[] { R.id.cancle_btn, R.id.ok_btn }) {
			// A row view fresh from the adapter carries the delete button's click listener, so
			// clicking it opens the confirm dialog.
			lv.getAdapter().getView(row, null, lv).findViewById(R.id.add_class_delete).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("确认删除" + name + "班", ((TextView) dialog.findViewById(R.id.course_mag_text)).getText().toString());
			dialog.findViewById(id).performClick();
			TestSupport.idle();
			int expected = id == R.id.ok_btn ? before : before + 1;
			TestSupport.waitFor(() -> lv.getCount() == expected);
		}
		assertEquals("删除班级成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saysWhichChoiceIsMissing() {
		// The toasts show the order of the checks: college, then grade, then major, then class.
		// For example, with only a college chosen, the toast asks for the grade before the major.
		add("请选择学院");
		choose(R.id.collegeTv, 0);
		waitText(R.id.majorTv, "请选择专业");
		add("请选择年级");
		choose(R.id.gradeTv, 1);
		add("请选择专业");
		choose(R.id.majorTv, 0);
		waitText(R.id.classTv, "请选择班级");
		add("请选择班级");
	}
}
