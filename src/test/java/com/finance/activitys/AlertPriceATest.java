/*
 * Robolectric tests of AlertPriceA, the price-alert form, opened for one gold quote at 1185.40
 * with two decimals. The first test checks that a valid save writes one row through PriceAlertDao,
 * starts AlertPriceS and finishes the activity, and that reopening for the same code refills the
 * form and updates that row. The others check that each invalid input shows its own toast and
 * stores nothing, and that the text fields trim input to the quote's decimals.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.finance.database.PriceAlertDao;
import com.privirel.finance.R;
import com.privirel.finance.model.AlertPrice;
import com.privirel.finance.services.AlertPriceS;

@RunWith(RobolectricTestRunner.class)
public class AlertPriceATest {

	/** Opened as PriceFA opens it, for spot gold at 1185.40 with two decimals. */
	private static AlertPriceA open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertPriceA.class);
		intent.putExtra("code", "XAU");
		intent.putExtra("ex", "WGJS");
		intent.putExtra("name", "现货黄金");
		// "df" sets the decimals the input fields allow; "2" gives the two places checked in
		// inputsAreLimitedToTheQuotesDecimals.
		intent.putExtra("df", "2");
		intent.putExtra("price", "1185.40");
		intent.putExtra("change", "4.74");
		intent.putExtra("change100", "0.40");
		// setup() takes the activity through create, start and resume, so its views can be found.
		return Robolectric.buildActivity(AlertPriceA.class, intent).setup().get();
	}

	/**
	 * Ticks a checkbox and types into its field, the form's two steps for one alert.
	 */
	private static void fill(AlertPriceA a, int check, int edit, String text) {
		((CheckBox) a.findViewById(check)).setChecked(true);
		((EditText) a.findViewById(edit)).setText(text);
	}

	private static ArrayList<AlertPrice> stored() {
		// A fresh DAO per read, closed afterwards, shows what the activity committed.
		PriceAlertDao dao = new PriceAlertDao(RuntimeEnvironment.getApplication());
		ArrayList<AlertPrice> all = dao.queryAllPrices();
		dao.close();
		return all;
	}

	@Test
	public void savingAnAlertAboveThePriceStoresItAndRestartsTheCheck() {
		AlertPriceA a = open();
		fill(a, R.id.alertpriceabove_cb, R.id.alertpriceabove_et, "1200");
		a.findViewById(R.id.yes).performClick();

		assertEquals("价格预警设置成功,有效期一次！", ShadowToast.getTextOfLatestToast());
		ArrayList<AlertPrice> all = stored();
		assertEquals(1, all.size());
		AlertPrice ap = all.get(0);
		assertEquals("XAU", ap.getCode());
		// The "ex" extra is stored as the row's key.
		assertEquals("WGJS", ap.getKey());
		assertEquals("1200", ap.getAlertAbove());
		assertTrue(ap.isAboveState());
		assertFalse(ap.isBelowState());
		// getNextStartedService takes the oldest service start not yet read, and it must be
		// AlertPriceS.
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(AlertPriceS.class.getName(), service.getComponent().getClassName());
		assertTrue(a.isFinishing());

		// Opened again for the same code: the form is filled from the row, and a save updates it.
		AlertPriceA again = open();
		assertTrue(((CheckBox) again.findViewById(R.id.alertpriceabove_cb)).isChecked());
		assertEquals("1200", ((EditText) again.findViewById(R.id.alertpriceabove_et)).getText().toString());
		// The above box stays ticked from the stored row, so this save carries both alerts.
		fill(again, R.id.alertpricebelow_cb, R.id.alertpricebelow_et, "1100");
		again.findViewById(R.id.yes).performClick();
		assertEquals("价格预警更新成功,有效期一次！", ShadowToast.getTextOfLatestToast());
		all = stored();
		// Still one row: a second save for the same code updates that row rather than inserting
		// one.
		assertEquals(1, all.size());
		assertEquals("1100", all.get(0).getAlertBelow());
		assertTrue(all.get(0).isBelowState() && all.get(0).isAboveState());
	}

	@Test
	public void invalidInputShowsItsMessageAndStoresNothing() {
		AlertPriceA a = open();
		// The checks run in order: nothing chosen, then a chosen field left empty, then the price
		// compared with 1185.40.
		a.findViewById(R.id.yes).performClick();
		assertEquals("没有选择预警内容", ShadowToast.getTextOfLatestToast());

		((CheckBox) a.findViewById(R.id.alertpriceabove_cb)).setChecked(true);
		a.findViewById(R.id.yes).performClick();
		assertEquals("<价格涨到：>没有填写", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.alertpriceabove_et)).setText("1100");
		a.findViewById(R.id.yes).performClick();
		// 1100 is below the current 1185.40, so it fails as an upper alert.
		assertEquals("涨到的价格应该比现价高", ShadowToast.getTextOfLatestToast());

		((CheckBox) a.findViewById(R.id.alertpriceabove_cb)).setChecked(false);
		fill(a, R.id.alertpricebelow_cb, R.id.alertpricebelow_et, "1200");
		a.findViewById(R.id.yes).performClick();
		// 1200 is above 1185.40, so it fails as a lower alert.
		assertEquals("跌到的价格应该比现价低", ShadowToast.getTextOfLatestToast());

		((CheckBox) a.findViewById(R.id.alertpricebelow_cb)).setChecked(false);
		((CheckBox) a.findViewById(R.id.alertpricechange100_cb)).setChecked(true);
		a.findViewById(R.id.yes).performClick();
		assertEquals("<涨跌幅：>没有填写", ShadowToast.getTextOfLatestToast());

		// Every rejected save leaves the table empty and the form open.
		assertEquals(0, stored().size());
		assertFalse(a.isFinishing());
	}

	@Test
	public void inputsAreLimitedToTheQuotesDecimals() {
		AlertPriceA a = open();
		EditText above = (EditText) a.findViewById(R.id.alertpriceabove_et);
		EditText below = (EditText) a.findViewById(R.id.alertpricebelow_et);
		EditText change = (EditText) a.findViewById(R.id.alertpricechange100_et);
		above.setText("1190.123");
		// Typing past two decimals keeps only two, since "df" is "2".
		assertEquals("1190.12", above.getText().toString());
		below.setText("00");
		// A leading zero cannot repeat.
		assertEquals("0", below.getText().toString());
		below.setText(".5");
		// A leading point is dropped, leaving the digit.
		assertEquals("5", below.getText().toString());
		change.setText("1.234");
		assertEquals("1.23", change.getText().toString());
	}
}
