/*
 * Drives the "me" hub screen MXXXXListA under Robolectric. It checks what the hub shows and which
 * screen each tap opens, both before and after a login, and then follows the quiz entry through
 * type selection to the questions screen. StandIns.start() runs once, before any test in the
 * class. The first test depends on the order of its steps: it tries the chat entry while logged
 * out, logs in through AccountTest on the intent that the login button started, and then pauses
 * and resumes the hub before reading its new title and button.
 */
package com.privirel.finance.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.consult.ui.M3002ChatA;
import com.privirel.finance.quiz.ui.QuestionsActivity;
import com.privirel.finance.quiz.ui.SelectTypeActivity;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MXXXXListATest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	/**
	 * Gives the class name of the next activity that from started, or null when it started none.
	 * getNextStartedActivity takes that intent off the queue, so the next call sees the one
	 * started after it.
	 */
	private static String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void hubShowsTheLoginStateAndOpensWhatTheLoginAllows() throws Exception {
		ActivityController<MXXXXListA> controller = Robolectric.buildActivity(MXXXXListA.class).setup();
		MXXXXListA hub = controller.get();
		TextView title = (TextView) hub.findViewById(R.id.title);
		Button right = (Button) hub.findViewById(R.id.btn_ab_right);
		assertEquals("我", title.getText().toString());
		assertEquals("登录", right.getText().toString());
		// While logged out, the chat entry only shows a toast; the null from started confirms that
		// it opened no screen.
		hub.findViewById(R.id.layout_m3002).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(started(hub));

		right.performClick();
		Intent toLogin = shadowOf(hub).getNextStartedActivity();
		assertEquals(MXXXXLoginA.class.getName(), toLogin.getComponent().getClassName());
		String phone = AccountTest.newPhone("1372000");
		AccountTest.registered(phone, "secret1");
		AccountTest.logIn(toLogin, phone, "secret1");
		// The login happened on another screen, so the hub goes through pause and resume before
		// its refreshed title and button text are asserted.
		controller.pause().resume();
		assertEquals(phone, title.getText().toString());
		assertEquals("个人中心", right.getText().toString());

		right.performClick();
		assertEquals(MXXXXUserA.class.getName(), started(hub));
		hub.findViewById(R.id.layout_m3002).performClick();
		Intent toChat = shadowOf(hub).getNextStartedActivity();
		assertEquals(M3002ChatA.class.getName(), toChat.getComponent().getClassName());
		// The chat intent must carry the same user_id and token that the login stored in
		// AccountTest.prefs().
		assertEquals(AccountTest.prefs().getString("user_id", null), toChat.getStringExtra("user_id"));
		assertEquals(AccountTest.prefs().getString("token", null), toChat.getStringExtra("token"));
		hub.findViewById(R.id.layout_setting).performClick();
		assertEquals(MXXXXSettingA.class.getName(), started(hub));
		// Back on the hub finishes it.
		hub.onBackPressed();
		assertTrue(hub.isFinishing());
	}

	@Test
	public void quizOpensFromTheHubAndTheChoiceReachesTheQuestions() {
		// A username and password are written straight into the preferences, so this test opens
		// the quiz without going through the login screen.
		AccountTest.prefs().edit().putString("username", "13800138000").putString("password", "secret1").commit();
		MXXXXListA hub = Robolectric.buildActivity(MXXXXListA.class).setup().get();
		hub.findViewById(R.id.layout_m2003).performClick();
		Intent toQuiz = shadowOf(hub).getNextStartedActivity();
		assertEquals(SelectTypeActivity.class.getName(), toQuiz.getComponent().getClassName());

		SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, toQuiz).setup().get();
		// Two boxes are ticked in this order, so the expected toasts are "wh:gp:" (each ticked
		// code followed by a colon) and then "2", the number of codes ticked.
		select.findViewById(R.id.m2003_chkb_wh).performClick();
		select.findViewById(R.id.m2003_chkb_gp).performClick();
		select.findViewById(R.id.m2003_btn_exercise).performClick();
		assertTrue(ShadowToast.showedToast("wh:gp:"));
		assertEquals("2", ShadowToast.getTextOfLatestToast());
		Intent toQuestions = shadowOf(select).getNextStartedActivity();
		assertEquals(QuestionsActivity.class.getName(), toQuestions.getComponent().getClassName());

		QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class, toQuestions).setup().get();
		// The back button on the questions screen finishes that screen.
		questions.findViewById(R.id.backbtn).performClick();
		assertTrue(questions.isFinishing());
	}
}
