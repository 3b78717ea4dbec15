/*
 * Walks the app's entry screens under Robolectric. The LogoA launcher routes to LoginA or MainA
 * depending on whether a login was saved. MainA saves synced time and settings into htsetting
 * preferences, starts AlertPriceS and may offer an upgrade. The home tab, help, guide and
 * ad-splash screens each start the screen their buttons or timers lead to. launch() and login()
 * are the shared steps, and the assertions read started intents from Robolectric shadows instead
 * of running the next screen.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.privirel.finance.R;
import com.privirel.finance.services.AlertPriceS;

import standin.StandIns;
import testsupport.Loopers;
import testsupport.TabContentShadow;

/**
 * The app as a user opens it. `mvn -B test -Dtest=StartTest` is the README's start: it prints where
 * the launcher lands.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Runs once before any test in the class, so every test here shares one started StandIns.
	 */
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	/** Runs the launcher and follows it for 400 ms: the screen it opens. */
	static Intent launch() {
		LogoA logo = Robolectric.buildActivity(LogoA.class).setup().get();
		// Advances the main looper clock by 400 ms, so any work LogoA posts with a delay up to
		// that runs; the launcher must have finished by then or the assertion fails.
		shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
		assertTrue(logo.isFinishing());
		// getNextStartedActivity consumes the intent it returns, and a later call on the same
		// shadow gives the next one or null.
		return shadowOf(logo).getNextStartedActivity();
	}

	static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE; the same name returns the preferences the screens write, so
		// tests can read what they saved.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * Fills both fields and taps login but does not wait, so each caller idles until the outcome
	 * it expects.
	 */
	private static LoginA login(String name, String mobile) {
		LoginA login = Robolectric.buildActivity(LoginA.class).setup().get();
		((EditText) login.findViewById(R.id.edt_zhangh)).setText(name);
		((EditText) login.findViewById(R.id.edt_tel)).setText(mobile);
		login.findViewById(R.id.log_btn).performClick();
		return login;
	}

	@Test
	public void withoutASavedLoginTheStartAsksForItAndAGoodLoginOpensTheMainWindow() throws Exception {
		Intent first = launch();
		assertEquals(LoginA.class.getName(), first.getComponent().getClassName());

		LoginA login = login("张伟", "13800138000");
		// The login result arrives only after idling, so the test waits until LoginA finishes
		// before reading the screen it started.
		Loopers.idleUntil(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainA.class.getName(), next.getComponent().getClassName());
		// The second launch below then lands on MainA, which shows that the saved login is read at
		// start.
		assertEquals("13800138000", prefs("uname").getString("telphone", ""));

		MainA main = Robolectric.buildActivity(MainA.class, next).setup().get();
		String tabs = "";
		// Joins the tags tab0 to tab4 of MainA's TabHost into one string for the printed summary;
		// a tag that is missing gives a null spec and throws.
		for (int i = 0; i < 5; i++) {
			tabs += " " + shadowOf(main.getTabHost()).getSpecByTag("tab" + i).getTag();
		}
		System.out.println("start: LogoA -> LoginA -> MainA, tabs" + tabs + ", current " + main.getTabHost().getCurrentTabTag());

		Intent again = launch();
		assertEquals(MainA.class.getName(), again.getComponent().getClassName());
		System.out.println("start with a saved login: LogoA -> " + again.getComponent().getShortClassName());
	}

	@Test
	public void loginNeedsBothFieldsAndAWrongPairShowsItsMessage() throws Exception {
		// An empty name is rejected at once with a toast, before any request, so no idling is
		// needed.
		login("", "13800138000");
		assertEquals("登录信息不能为空", ShadowToast.getTextOfLatestToast());

		LoginA wrong = login("王芳", "13800138000");
		// A pair that is not accepted shows the failure toast only after idling; the screen stays
		// open and nothing is saved under zhangh.
		Loopers.idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());
		assertEquals("", prefs("uname").getString("zhangh", ""));

		// The register button opens WebView_baseA and passes the registration page in the web_url
		// extra.
		wrong.findViewById(R.id.reg_btn).performClick();
		Intent register = shadowOf(wrong).getNextStartedActivity();
		assertEquals(WebView_baseA.class.getName(), register.getComponent().getClassName());
		assertEquals("http://info.example/zhangzhong/index02.aspx", register.getStringExtra("web_url"));
	}

	@Test
	public void mainWindowSyncsTimeAndConfigStartsTheAlertCheckAndOffersANewerVersion() throws Exception {
		// Raising the latest version that StandIns.http reports makes MainA see a newer build and
		// show the upgrade dialog.
		StandIns.http.latestVersion = "DEMOAPP_ANDROID_V1.0.2";
		try {
			MainA main = Robolectric.buildActivity(MainA.class).setup().get();
			// Waits on both the saved unixtime and a shown dialog, so the assertions below see the
			// settings and the dialog together.
			Loopers.idleUntil(() -> prefs("htsetting").contains("unixtime") && ShadowAlertDialog.getLatestAlertDialog() != null);
			// unixtimedif holds the gap between local and synced time; it must be under 5 in
			// magnitude, and the default of 99 fails the check if the value was never written.
			assertTrue(Math.abs(prefs("htsetting").getInt("unixtimedif", 99)) < 5);
			assertEquals("直播间", prefs("htsetting").getString("titleM1005_right", ""));
			assertEquals(AlertPriceS.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

			AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
			upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The positive button's click handling may post work, so the looper is idled before
			// the started activity is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent download = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals(StandIns.http.downloadLink, download.getDataString());
		} finally {
			// The field is static and read by every later test, so the finally restores the
			// up-to-date version even when an assertion fails.
			StandIns.http.latestVersion = "DEMOAPP_ANDROID_V1.0.1";
		}
	}

	@Test
	public void anUpToDateVersionShowsNoDialog() throws Exception {
		Robolectric.buildActivity(MainA.class).setup();
		Loopers.idleUntil(() -> prefs("htsetting").contains("unixtime"));
		// Sleeps 300 ms of real time and then idles, so work on other threads has time to post
		// back a dialog before the test asserts there is none.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void homeAdTickerTakesNoRoomUntilTheSyncedAdsArriveThenOpensTheShownOneAndTheTenthSecretTapShowsTheInfo() throws Exception {
		ActivityController<Tab_HomeA> controller = Robolectric.buildActivity(Tab_HomeA.class).setup();
		Tab_HomeA home = controller.get();
		ViewFlipper ticker = home.findViewById(R.id.vf);
		shadowOf(Looper.getMainLooper()).idle();
		// Before any sync the ticker has no children and zero height, so it takes no room on
		// screen.
		assertEquals(0, ticker.getChildCount());
		assertEquals(0, ticker.getHeight());

		// Building MainA and waiting for unixtime runs the sync; the pause and resume cycle lets
		// Tab_HomeA pick up the synced ads, which gives two ticker entries.
		Robolectric.buildActivity(MainA.class).setup();
		Loopers.idleUntil(() -> prefs("htsetting").contains("unixtime"));
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ticker.getChildCount());
		assertTrue(ticker.getHeight() > 0);
		String shown = ((TextView) ticker.getCurrentView()).getText().toString();
		ticker.performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(shown, page.getStringExtra("web_title"));
		// The expected page depends on the entry showing: an entry that starts with 论坛 opens the
		// forum page, and any other opens the home ad page.
		assertEquals(shown.startsWith("论坛") ? "http://forum.example/" : "http://ads.example/web/M_AdReg.aspx?kind=home",
				page.getStringExtra("web_url"));

		// Ten taps on the secret view produce a toast that contains the package name.
		for (int i = 0; i < 10; i++) {
			home.findViewById(R.id.secret).performClick();
		}
		assertTrue(ShadowToast.getTextOfLatestToast().contains("包名：com.privirel.finance"));
	}

	@Test
	public void helpDialsTheServiceAndOpensTheGuide() {
		HelpA help = Robolectric.buildActivity(HelpA.class).setup().get();
		// The call button only asks for confirmation; the dial intent starts after the positive
		// button is pressed and the looper runs its click handling.
		help.findViewById(R.id.help_call).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-00000000", dial.getDataString());
		help.findViewById(R.id.help_guide).performClick();
		// The guide is started with come4 set to help, the value the guide test below treats as
		// not being a first open.
		assertEquals("help", shadowOf(help).getNextStartedActivity().getStringExtra("come4"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		// Both presses happen at once, well inside two seconds: the first only toasts and keeps
		// MainA open, and the second finishes it.
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		main.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	@Config(shadows = TabContentShadow.class)
	public void homeButtonsSwitchTabsAndOpenTheirScreens() {
		// TabContentShadow keeps each tab's started activity in its started map, which is used
		// below to get the Tab_HomeA that receives the button intents.
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		View home = main.getTabHost().getCurrentView();
		// The two arrays are paired by index, so button i must switch to tab tabs[i]; btn_04 and
		// btn_11 both lead to tab 4.
		int[] tabButtons = { R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04, R.id.btn_11 };
		int[] tabs = { 1, 2, 3, 4, 4 };
		for (int i = 0; i < tabButtons.length; i++) {
			home.findViewById(tabButtons[i]).performClick();
			assertEquals(tabs[i], main.getTabHost().getCurrentTab());
		}
		// Screens opened from the home buttons are recorded on the shadow of Tab_HomeA, not MainA,
		// so the test reads them from the tab activity.
		Tab_HomeA homeTab = (Tab_HomeA) ((TabContentShadow) Shadow.extract(main.getTabHost())).started.get("tab0");
		// Each row pairs a button id with the activity class its click must start.
		Object[][] screens = { { R.id.btn_05, GoldPriceSelectA.class }, { R.id.btn_06, MessageBoxFA.class },
				{ R.id.btn_07, WebView_baseA.class }, { R.id.btn_08, CurrencyConverterA.class }, { R.id.btn_10, WebView_baseA.class },
				{ R.id.btn_13, MessageBoxFA.class }, { R.id.btn_16, com.privirel.finance.consult.ui.LoginActivity.class },
				{ R.id.btn_17, com.privirel.finance.m2001.ui.M2001KGameA.class } };
		for (Object[] screen : screens) {
			home.findViewById((Integer) screen[0]).performClick();
			assertEquals(((Class<?>) screen[1]).getName(), shadowOf(homeTab).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.btn_12).performClick();
		// btn_12 starts an intent whose data is the market details URI for the app's own package.
		assertEquals("market://details?id=com.privirel.finance", shadowOf(homeTab).getNextStartedActivity().getDataString());
		home.findViewById(R.id.btn_09).performClick();
		// btn_09 goes through the same confirmation dialog as the help screen and reaches the same
		// number.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:021-00000000", shadowOf(homeTab).getNextStartedActivity().getDataString());
	}

	@Test
	public void guideFinishOpensTheMainWindowOnFirstOpenOnly() {
		// The guide runs twice: with come4 set to firstopen, tapping img_click starts MainA, and
		// with help the guide only finishes and starts nothing.
		for (String come4 : new String[] { "firstopen", "help" }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.privirel.finance.a1000.ui.A1000_FA.class);
			intent.putExtra("come4", come4);
			Activity guide = Robolectric.buildActivity(com.privirel.finance.a1000.ui.A1000_FA.class, intent).setup().get();
			android.support.v4.view.ViewPager pager = guide.findViewById(R.id.vPager);
			// Moves to page index 2 and idles so the pager settles before img_click is tapped.
			pager.setCurrentItem(2);
			shadowOf(Looper.getMainLooper()).idle();
			guide.findViewById(R.id.img_click).performClick();
			Intent next = shadowOf(guide).getNextStartedActivity();
			assertTrue(guide.isFinishing());
			if ("firstopen".equals(come4)) {
				assertEquals(MainA.class.getName(), next.getComponent().getClassName());
			} else {
				assertNull(next);
			}
		}
	}

	@Test
	public void adSplashOpensTheMainWindowAfterFiveSecondsOrAtATap() {
		HTadA waits = Robolectric.buildActivity(HTadA.class).setup().get();
		// 4900 ms is just under five seconds, so nothing has started yet; 200 ms more passes the
		// mark and MainA starts.
		shadowOf(Looper.getMainLooper()).idleFor(4900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(waits).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
		assertEquals(MainA.class.getName(), shadowOf(waits).getNextStartedActivity().getComponent().getClassName());

		HTadA tapped = Robolectric.buildActivity(HTadA.class).setup().get();
		// A tap starts the next screen at once, and idling 5100 ms afterwards must start nothing
		// more, so the timer does not open a second screen.
		tapped.findViewById(R.id.htad).performClick();
		assertNotNull(shadowOf(tapped).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(5100, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(tapped).getNextStartedActivity());
	}
}
