/*
 * Robolectric tests for how BaseHandler routes a JSON reply to its hooks. Recorder logs each hook
 * call as text. reply posts a message with what 1 and the JSON, then idles the main looper so the
 * reply is handled before assertions run. One test goes through NetConnect to a live server; the
 * others feed replies directly.
 */
package com.evmenia.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.evmenia.common.GlobalParams;
import com.evmenia.common.R;
import com.evmenia.common.SharedPreferencesConfig;
import com.xn.evmenia.TestSupport;
import com.xn.evmenia.ui.activity.login.PasswordLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseHandlerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Notes which hook each reply reaches. */
	static class Recorder extends BaseHandler {
		final List<String> calls = new ArrayList<>();

		/**
		 * isShowNoData decides whether an empty reply raises the 暂无数据 toast and, as the tests
		 * show, whether an empty results array still reaches handleMsg.
		 */
		Recorder(Context cx, boolean isShowNoData) {
			super(cx, isShowNoData);
		}

		@Override
		public void handleError() {
			calls.add("error");
		}

		@Override
		public void handNullMsg(int what) {
			calls.add("null " + what);
		}

		@Override
		public void handleMsg(int what, String detail) {
			calls.add(what + " " + detail);
		}

		@Override
		public void handOthers(int what, Object message) {
			calls.add("other " + message);
		}
	}

	private Recorder reply(String json) {
		return reply(json, true);
	}

	private Recorder reply(String json, boolean isShowNoData) {
		Recorder handler = new Recorder(activity, isShowNoData);
		handler.obtainMessage(1, json).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		return handler;
	}

	private String nextStarted() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void serverRepliesReachTheHandlerAndABadTokenSignsOut() {
		TestSupport.signIn("20160001");
		Recorder handler = new Recorder(activity, true);
		new NetConnect().addNet(new NetParam(activity, "/aboutUserCherk/aboutUserInfoQuery",
				Map.of("token", GlobalParams.getUserPassword(), "CARD", "20160001"), handler, 1));
		TestSupport.waitFor(() -> !handler.calls.isEmpty());
		// The NetParam's last argument arrives as what, so the first call starts with 1 and holds
		// an array containing the queried card.
		assertTrue(handler.calls.get(0), handler.calls.get(0).matches("1 \\[\\{.*\"20160001\".*\\}\\]"));

		// A token the server rejects makes the handler sign out: the stored token is cleared, the
		// activity finishes and the password login screen starts.
		new NetConnect().addNet(new NetParam(activity, "/operator/query_sign?params={\"token\":\"nobody\"}", handler, 2));
		TestSupport.waitFor(activity::isFinishing);
		assertEquals("", GlobalParams.getUserPassword());
		assertEquals(PasswordLoginActivity.class.getName(), nextStarted());

		// Pointing the server URL at a closed local port forces a connection failure, which
		// reaches handleError and shows the network error toast.
		SharedPreferencesConfig.saveStringConfig(activity, "server_url", "http://127.0.0.1:1/magus");
		new NetConnect().addNet(new NetParam(activity, "/operator/query_sign", Map.of(), handler, 3));
		TestSupport.waitFor(() -> handler.calls.contains("error"));
		assertEquals("网络连接错误！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultsAndResultRepliesAndEmptyReplies() {
		// "results" with no "result" beside it and with one
		assertEquals(List.of("1 [{\"id\":1}]"), reply("{\"results\":[{\"id\":1}]}").calls);
		// When both keys are present, result goes to handOthers before results goes to handleMsg.
		assertEquals(List.of("other {\"page\":2}", "1 [1]"), reply("{\"results\":[1],\"result\":{\"page\":2}}").calls);
		assertEquals(List.of("1 {\"a\":1}"), reply("{\"result\":{\"a\":1}}").calls);

		assertEquals(List.of("null 1"), reply("{\"results\":[]}").calls);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		// Resets are needed because the latest toast and the toast count carry over between
		// replies.
		ShadowToast.reset();
		// no accepted key and no "error"
		assertEquals(List.of("null 1"), reply("{\"result\":\"\"}").calls);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// With the no-data toast off, an empty results array is passed on as "[]", an object with
		// neither key still goes to handNullMsg, and no toast appears.
		assertEquals(List.of("1 []"), reply("{\"results\":[]}", false).calls);
		assertEquals(List.of("null 1"), reply("{}", false).calls);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void errorCodes() {
		SharedPreferencesConfig.saveStringConfig(activity, "token", "t");
		reply("{\"error\":{\"errorCode\":\"app.smsvalidate.failure\",\"errorMessage\":\"x\"}}");
		// This code signs out like a bad token but keeps the stored token, as the next assertion
		// shows.
		assertTrue(activity.isFinishing());
		assertEquals(PasswordLoginActivity.class.getName(), nextStarted());
		assertEquals("t", GlobalParams.getUserPassword());

		Recorder welcome = reply("{\"error\":{\"errorCode\":\"app.Welcome.outOfTime\",\"errorMessage\":\"迎新已结束\"}}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("迎新已结束", ((TextView) dialog.findViewById(R.id.course_mag_text)).getText().toString());
		dialog.findViewById(R.id.ok_btn).performClick();
		assertFalse(dialog.isShowing());
		// The welcome-ended code shows its message in a dialog whose OK button closes it, and
		// handleError runs.
		assertEquals(List.of("error"), welcome.calls);

		reply("{\"error\":{\"errorCode\":\"app.other\",\"errorMessage\":\"参数错误\"}}");
		// Any other code shows its errorMessage as a toast.
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
	}
}
