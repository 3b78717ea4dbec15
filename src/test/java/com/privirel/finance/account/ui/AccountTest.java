/*
 * Tests the account screens against HttpApi: registering with an SMS code, logging in, renaming,
 * changing the password, logging out, recovering the password and the push switch. Each test takes
 * its own phone number from newPhone, and registered() creates an account directly through HttpApi
 * with the code that AccountRoutes reports as sent. Session state is read from tlogin_config
 * preferences. Waits go through Loopers.idleUntil because the screens answer only after idling.
 */
package com.privirel.finance.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.m3002.tools.HttpApi;

import standin.AccountRoutes;
import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Shared by all tests of the class and only incremented, so each newPhone call returns a
	 * distinct suffix.
	 */
	private static int serial;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	static String newPhone(String prefix) {
		// The counter is pre-incremented and padded to four digits: prefix 1371000 with serial 1
		// gives 13710000001, which is eleven digits.
		return prefix + String.format("%04d", ++serial);
	}

	/** A customer registered as the register screen does it, with the code the stand-in sent. */
	static void registered(String phone, String password) {
		// Code 0 means success for both calls, and the verify request comes first so that a code
		// has been sent for sentCode to read.
		assertEquals("0", HttpApi.requestMobileVerify(phone).getCode());
		assertEquals("0", HttpApi.registerMobileUser(phone, password, AccountRoutes.sentCode(phone)).getCode());
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	static SharedPreferences prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
	}

	/** Logs in on the login screen; the screen it opens, or null when it stays (its toast then says why). */
	public static Intent logIn(Intent opening, String phone, String password) throws InterruptedException {
		// opening may be null, and Robolectric then supplies a default intent.
		MXXXXLoginA login = Robolectric.buildActivity(MXXXXLoginA.class, opening).setup().get();
		View root = login.getWindow().getDecorView();
		type(root, R.id.edit_name, phone);
		type(root, R.id.edit_phone, password);
		// The toast record is cleared so an older toast cannot end the wait below before this
		// login answers.
		ShadowToast.reset();
		login.findViewById(R.id.edit_submit).performClick();
		Loopers.idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		// When the screen stayed open nothing was started, so this returns null.
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void registerWithTheSmsCodeKeepsTheCountdown() throws Exception {
		String phone = newPhone("1371000");
		ActivityController<MXXXXRegisterA> controller = Robolectric.buildActivity(MXXXXRegisterA.class).setup();
		MXXXXRegisterA register = controller.get();
		View root = register.getWindow().getDecorView();
		type(root, R.id.edit_name, phone);
		type(root, R.id.edit_phone, "secret1");
		Button verify = (Button) register.findViewById(R.id.btn_verify);
		verify.performClick();
		// Idles until the button shows the countdown suffix; while it counts, the button is not
		// clickable.
		Loopers.idleUntil(() -> verify.getText().toString().endsWith("秒后可重新获取"));
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		assertFalse(verify.isClickable());

		// the countdown is kept across leaving the screen
		controller.pause();
		// A separate instance shows the same countdown text at once, without its verify being
		// tapped.
		ActivityController<MXXXXRegisterA> again = Robolectric.buildActivity(MXXXXRegisterA.class).setup();
		Button verifyAgain = (Button) again.get().findViewById(R.id.btn_verify);
		Loopers.idleUntil(() -> verifyAgain.getText().toString().endsWith("秒后可重新获取"));
		again.pause();

		// The code is typed into the first screen, which is still alive after its pause, and
		// submitted there.
		type(root, R.id.et_verify, AccountRoutes.sentCode(phone));
		register.findViewById(R.id.edit_submit).performClick();
		Loopers.idleUntil(register::isFinishing);
		assertEquals("注册成功，请用注册的手机号和密码登录", ShadowToast.getTextOfLatestToast());
		// A direct HttpApi login checks that the account was created with the typed password.
		assertEquals("0", HttpApi.login(phone, "secret1").getCode());
	}

	@Test
	public void logInOpensTheProfileThatRenamesChangesThePasswordAndLogsOut() throws Exception {
		String phone = newPhone("1371001");
		registered(phone, "secret1");
		Intent opened = logIn(null, phone, "secret1");
		assertEquals(MXXXXUserA.class.getName(), opened.getComponent().getClassName());
		SharedPreferences prefs = prefs();
		assertEquals(phone, prefs.getString("username", null));
		assertEquals("1", prefs.getString("type", null));
		// user_id and token are kept so the test can check below that the token stops working
		// after logout.
		String userId = prefs.getString("user_id", "");
		String token = prefs.getString("token", "");
		assertFalse(token.isEmpty());

		MXXXXUserA user = Robolectric.buildActivity(MXXXXUserA.class, opened).setup().get();
		TextView name = (TextView) user.findViewById(R.id.name);
		assertEquals(phone, name.getText().toString());

		shadowOf(user).clickMenuItem(R.id.menu_changename);
		// user.dialog holds the dialog the menu item just opened; each menu dialog reuses the same
		// field.
		type(user.dialog.getWindow().getDecorView(), R.id.et_newname, "小明");
		user.dialog.findViewById(R.id.btn_ok).performClick();
		Loopers.idleUntil(() -> "小明".equals(name.getText().toString()));
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小明", prefs.getString("name", null));

		shadowOf(user).clickMenuItem(R.id.menu_changepswd);
		View dialog = user.dialog.getWindow().getDecorView();
		type(dialog, R.id.et_oldpswd, "secret0");
		type(dialog, R.id.et_newpswd, "secret2");
		dialog.findViewById(R.id.btn_ok).performClick();
		// A wrong old password is rejected on the spot with a field error.
		assertEquals("与原密码不符", ((EditText) dialog.findViewById(R.id.et_oldpswd)).getError().toString());
		type(dialog, R.id.et_oldpswd, "secret1");
		dialog.findViewById(R.id.btn_ok).performClick();
		Loopers.idleUntil(() -> "secret2".equals(prefs.getString("password", null)));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		shadowOf(user).clickMenuItem(R.id.menu_flyout);
		assertTrue(user.isFinishing());
		assertEquals("", prefs.getString("username", null));
		// After logout the old token is refused, and the wait repeats modifyName until it returns
		// code 5.
		Loopers.idleUntil(() -> "5".equals(HttpApi.modifyName(token, userId, "x").getCode()));

		// The old password now fails with 密码错误, and the new one opens the profile.
		assertNull(logIn(null, phone, "secret1"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(MXXXXUserA.class.getName(), logIn(null, phone, "secret2").getComponent().getClassName());
	}

	@Test
	public void loginChecksThePhoneAndPasswordBeforeAsking() throws Exception {
		MXXXXLoginA login = Robolectric.buildActivity(MXXXXLoginA.class).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.edit_name);
		EditText password = (EditText) login.findViewById(R.id.edit_phone);
		// Each row holds a phone, a password and the expected phone error: empty, seven digits,
		// and eleven digits that are not a mobile number.
		String[][] cases = { { "", "secret1", "手机号不能为空！" }, { "1380013", "secret1", "位数错误" },
				{ "12345678901", "secret1", "非手机号" } };
		for (String[] c : cases) {
			phone.setText(c[0]);
			password.setText(c[1]);
			login.findViewById(R.id.edit_submit).performClick();
			assertEquals(c[2], phone.getError().toString());
		}
		// A valid phone with a five-character password clears the phone error and fails only on
		// the six-character minimum.
		phone.setText("13800138000");
		password.setText("12345");
		login.findViewById(R.id.edit_submit).performClick();
		assertNull(phone.getError());
		assertEquals("最低6位密码", password.getError().toString());
		assertFalse(login.isFinishing());
	}

	@Test
	public void findPasswordShowsThePasswordForTheRightCode() throws Exception {
		String phone = newPhone("1371002");
		registered(phone, "secret9");
		MXXXXFindPswdA find = Robolectric.buildActivity(MXXXXFindPswdA.class).setup().get();
		View root = find.getWindow().getDecorView();
		type(root, R.id.edit_name, phone);
		// The password field starts empty; on success the screen fills it with the recovered
		// password.
		type(root, R.id.edit_phone, "");
		find.findViewById(R.id.btn_verify).performClick();
		Loopers.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		String code = AccountRoutes.sentCode(phone);

		// The wrong code is one above the sent one, wrapped to four digits: 0042 becomes 0043, and
		// 9999 becomes 0000.
		type(root, R.id.et_verify, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		find.findViewById(R.id.edit_submit).performClick();
		Loopers.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(root, R.id.et_verify, code);
		find.findViewById(R.id.edit_submit).performClick();
		EditText shown = (EditText) find.findViewById(R.id.edit_phone);
		Loopers.idleUntil(() -> "secret9".equals(shown.getText().toString()));
		assertEquals("密码找回成功，已显示", ShadowToast.getTextOfLatestToast());
		// Cancels the screen's timer task so it does not keep running after the test.
		find.timerTask.cancel();
	}

	@Test
	public void pushSwitchIsKeptAndSaysItsState() {
		Activity setting = Robolectric.buildActivity(MXXXXSettingA.class).setup().get();
		CheckBox box = (CheckBox) setting.findViewById(R.id.cb_notifyswitch);
		// The switch starts unchecked; one click saves true and shows the "on" toast.
		assertFalse(box.isChecked());
		box.performClick();
		assertTrue(prefs().getBoolean("notifyswitch", false));
		assertEquals("通知栏推送已打开", ShadowToast.getTextOfLatestToast());
		// A newly built screen reads the saved value and shows the box checked.
		Activity reopened = Robolectric.buildActivity(MXXXXSettingA.class).setup().get();
		assertTrue(((CheckBox) reopened.findViewById(R.id.cb_notifyswitch)).isChecked());
		// Clicking the first screen's box again saves false and shows the "off" toast.
		box.performClick();
		assertFalse(prefs().getBoolean("notifyswitch", true));
		assertEquals("通知栏推送已关闭", ShadowToast.getTextOfLatestToast());
	}
}
