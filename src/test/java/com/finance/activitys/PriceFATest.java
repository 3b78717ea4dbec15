/*
 * Tests PriceFA, the quote detail screen, started from the extras fromPriceList builds for XAU or
 * XAG. Each test builds one controller through start. close runs after each test and can also be
 * called mid-test; it pauses, stops and destroys the controller and clears the field. The tests
 * check the header texts and colour, and pushes from StandIns.quotes updating the header. They
 * also check adding the code to the customs list in the "optionaldata" preferences, the alert
 * form, and a notification Intent that makes the screen restart itself.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.privirel.finance.R;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class PriceFATest {
	/**
	 * Set by start and cleared by close, so at most one screen is alive at a time within a test.
	 */
	private ActivityController<PriceFA> controller;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	@After
	public void close() {
		// The null check lets close run twice, once from a test body and again as @After.
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
		}
	}

	/** The extras the price list sends for a row of stubs/data/quotes.json. */
	public static Intent fromPriceList(String code) {
		// Any code other than "XAU" gets the XAG values.
		boolean gold = "XAU".equals(code);
		String[] values = gold
				? new String[] { "XAU", "现货黄金", "WGJS", "WGJS", "2", "1185.40", "1183.03", "1190.14", "1177.10",
						"1180.66", "4.74", "0.40" }
				: new String[] { "XAG", "现货白银", "WGJS", "WGJS", "3", "15.842", "15.810", "15.905", "15.731",
						"15.779", "0.063", "0.40" };
		// keys and values are paired by index, so both arrays must keep their twelve entries in
		// the same order.
		String[] keys = { "code", "name", "selected", "ex", "decimal", "last", "open", "high", "low", "lastclose",
				"updown", "updownrate" };
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceFA.class);
		for (int i = 0; i < keys.length; i++) {
			intent.putExtra(keys[i], values[i]);
		}
		// These extras are the same for both codes and are added after the paired ones.
		intent.putExtra("time", "1434093600");
		intent.putExtra("p_start", "06:00");
		intent.putExtra("p_middle", "18:00");
		intent.putExtra("p_end", "05:00");
		intent.putExtra("p_draw", "1380");
		return intent;
	}

	private PriceFA start(String code) {
		controller = Robolectric.buildActivity(PriceFA.class, fromPriceList(code)).setup();
		return controller.get();
	}

	private static String text(PriceFA screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theHeaderShowsTheQuoteAndAPushedQuoteUpdatesIt() throws Exception {
		PriceFA screen = start("XAU");
		assertEquals("现货黄金", text(screen, R.id.title));
		assertEquals("1185.40", text(screen, R.id.price_last));
		assertEquals("4.74", text(screen, R.id.price_updown));
		assertEquals("0.40%", text(screen, R.id.price_updownrate));
		assertEquals("1190.14", text(screen, R.id.price_high));
		assertEquals("1180.66", text(screen, R.id.price_lastclose));
		// updown is 4.74, a rise, and the last price must be drawn in up_color.
		int up = screen.getResources().getColor(R.color.up_color);
		assertEquals(up, ((TextView) screen.findViewById(R.id.price_last)).getCurrentTextColor());

		// The time line tab subscribes to the code; its pushes reach the header.
		boolean changed = false;
		// Runs up to 20 rounds: push all quotes, wait 300 ms, then run the main-looper work. It
		// stops as soon as the last price differs from 1185.40.
		for (int i = 0; i < 20 && !changed; i++) {
			StandIns.quotes.pushAll();
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			changed = !"1185.40".equals(text(screen, R.id.price_last));
		}
		assertTrue("no pushed quote reached the header", changed);
		// Pushes change the last price but must leave the previous close as sent.
		assertEquals("1180.66", text(screen, R.id.price_lastclose));
	}

	private static void addToCustoms(PriceFA screen, String toast) throws InterruptedException {
		// Clearing the toasts first keeps the wait below from matching a toast left over from an
		// earlier add.
		ShadowToast.reset();
		screen.findViewById(R.id.addbtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Loopers.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void addingToCustomsKeepsOneEntryACodeAndAtMostTen() throws Exception {
		SharedPreferences customs = RuntimeEnvironment.getApplication().getSharedPreferences("optionaldata", 0);
		// Nine entries in ex|code form are already stored. Adding XAU makes ten, appended as
		// WGJS|XAU, with its name appended to PA_CUSTOMS_NAME in the same position.
		String nine = "LME|LMCADS03,LME|LMAHDS03,GJZS|DJI,GJZS|IXIC,WH|USD,WH|EURUSD,NYMEX|CONC,SGE|AUTD,SGE|AGTD";
		customs.edit().putString("PA_CUSTOMS", nine).putString("PA_CUSTOMS_NAME", "a,b,c,d,e,f,g,h,i").commit();

		PriceFA screen = start("XAU");
		addToCustoms(screen, "已添加到我的自选中。");
		assertEquals(nine + ",WGJS|XAU", customs.getString("PA_CUSTOMS", ""));
		assertEquals("a,b,c,d,e,f,g,h,i,现货黄金", customs.getString("PA_CUSTOMS_NAME", ""));

		// Adding the same code again leaves the string unchanged and answers with a different
		// toast.
		addToCustoms(screen, "我的自选中已有此项。");
		assertEquals(nine + ",WGJS|XAU", customs.getString("PA_CUSTOMS", ""));
		// Destroys the XAU screen before a XAG screen is started on the same preferences.
		close();

		// XAG would be the eleventh entry, so it is refused with a toast and the stored string
		// stays at ten.
		addToCustoms(start("XAG"), "最多10条自选");
		assertEquals(nine + ",WGJS|XAU", customs.getString("PA_CUSTOMS", ""));
	}

	@Test
	public void theAlertButtonOpensTheAlertFormWithTheQuote() {
		PriceFA screen = start("XAG");
		screen.findViewById(R.id.alertbtn).performClick();
		Intent alert = shadowOf(screen).getNextStartedActivity();
		assertEquals(AlertPriceA.class.getName(), alert.getComponent().getClassName());
		assertEquals("XAG", alert.getStringExtra("code"));
		assertEquals("WGJS", alert.getStringExtra("ex"));
		assertEquals("现货白银", alert.getStringExtra("name"));
		assertEquals("3", alert.getStringExtra("df"));
		assertEquals(text(screen, R.id.price_last), alert.getStringExtra("price"));
		// parseDouble throws unless the text is a number, so these two lines assert that change
		// and change100 are numeric.
		Double.parseDouble(alert.getStringExtra("change"));
		Double.parseDouble(alert.getStringExtra("change100"));

		// The form opens with those extras.
		AlertPriceA form = Robolectric.buildActivity(AlertPriceA.class, alert).setup().get();
		assertEquals("现货白银", ((TextView) form.findViewById(R.id.name_tv)).getText().toString());
	}

	@Test
	public void anAlertNotificationOverTheScreenReopensItWithTheAlertsQuote() {
		PriceFA screen = start("XAU");
		// The notification Intent carries come4=notification, the XAG quote and CLEAR_TOP |
		// SINGLE_TOP, and reaches the running screen through newIntent. The screen finishes and
		// starts a new PriceFA for XAG with no flags set.
		Intent notification = fromPriceList("XAG").putExtra("come4", "notification")
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		controller.newIntent(notification);
		assertTrue(screen.isFinishing());
		Intent reopened = shadowOf(screen).getNextStartedActivity();
		assertEquals(PriceFA.class.getName(), reopened.getComponent().getClassName());
		assertEquals("XAG", reopened.getStringExtra("code"));
		assertEquals(0, reopened.getFlags());
	}
}
