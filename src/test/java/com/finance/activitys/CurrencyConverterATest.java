/*
 * Robolectric tests of CurrencyConverterA, a list of rates against the yuan; each test waits on
 * the main looper until the rates have loaded. They check the listed rows and the conversion of an
 * amount in a row's dialog. They also check applying an amount to every row with changeall,
 * swapping the dialog to a yuan amount and reloading with the exchange button. A decimal-comma
 * locale is covered, as are empty or lone-point amounts that leave the rows unchanged.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.privirel.finance.R;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterATest {
	/**
	 * Runs once before any test in the class, so the property is set before the first activity
	 * registers a receiver.
	 */
	@BeforeClass
	public static void startStandIns() throws Exception {
		// registering a receiver without an export flag fails, as on the SDK the app runs on
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
		StandIns.start();
	}

	/** The converter as the Home tab's button opens it, once its rates have loaded. */
	private static CurrencyConverterA open() throws InterruptedException {
		final CurrencyConverterA converter = Robolectric.buildActivity(CurrencyConverterA.class).setup().get();
		waitLoaded(converter);
		return converter;
	}

	private static void waitLoaded(final CurrencyConverterA converter) throws InterruptedException {
		// The tests read rows up to index 3, so besides loaded rates and a closed progress dialog
		// the wait needs at least four laid-out children.
		Loopers.idleUntil(() -> !converter.progressDialog.isShowing() && converter.rates != null
				&& list(converter).getChildCount() > 3);
	}

	private static ListView list(CurrencyConverterA converter) {
		return (ListView) converter.findViewById(R.id.listview);
	}

	private static String cell(CurrencyConverterA converter, int row, int id) {
		// getChildAt counts only laid-out rows, so row numbers match adapter positions only while
		// the list is at its top.
		return ((TextView) list(converter).getChildAt(row).findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Taps a row and returns its exchange dialog. */
	private static Dialog tap(CurrencyConverterA converter, int row) {
		list(converter).performItemClick(list(converter).getChildAt(row), row, 0);
		// Assumes the click has already shown the row's dialog.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void ratesListedAndAnAmountConvertedIntoEveryRow() throws Exception {
		CurrencyConverterA converter = open();
		assertEquals(21, list(converter).getAdapter().getCount());
		assertEquals("美元", cell(converter, 0, R.id.product));
		// The price column holds the code, and degree holds the yuan for 100 dollars.
		assertEquals("USD", cell(converter, 0, R.id.price));
		assertEquals("620.83", cell(converter, 0, R.id.degree));
		// US dollars per 100 yuan
		assertEquals("16.11", cell(converter, 0, R.id.updatetime));

		Dialog dialog = tap(converter, 0);
		assertEquals("美元", text(dialog, R.id.exchange1));
		assertEquals("人民币", text(dialog, R.id.exchange2));
		((TextView) dialog.findViewById(R.id.exchange1_num)).setText("200");
		// 200 dollars at 16.11 dollars per 100 yuan: 200 × 100 / 16.11 ≈ 1241.46.
		assertEquals("1241.46", text(dialog, R.id.exchange2_num));

		dialog.findViewById(R.id.changeall).performClick();
		// changeall sets the amount as every row's unit; waiting for row 3 to show 200 means the
		// rows were redrawn.
		Loopers.idleUntil(() -> "200".equals(cell(converter, 3, R.id.unit)));
		assertFalse(dialog.isShowing());
		assertEquals("1241.46", cell(converter, 0, R.id.degree));
		assertEquals("港币", cell(converter, 3, R.id.product));
		// 200 × 100 / 124.88 ≈ 160.15, with 124.88 Hong Kong dollars per 100 yuan as the swap test
		// shows; doubling the rounded 80.08 would give 160.16.
		assertEquals("160.15", cell(converter, 3, R.id.degree));
	}

	@Test
	@Config(qualifiers = "de")
	public void ratesLoadOnADeviceWhoseLocaleWritesDecimalCommas() throws Exception {
		CurrencyConverterA converter = open();
		assertEquals(21, list(converter).getAdapter().getCount());
		// The rate must parse to 16.11 even where the locale writes decimals with a comma.
		assertEquals(16.11f, converter.rates.get(0).getRate(), 0.001f);
	}

	@Test
	public void swappedYuanAmountConvertsEveryRowAndExchangeReloads() throws Exception {
		CurrencyConverterA converter = open();
		Dialog dialog = tap(converter, 0);
		dialog.findViewById(R.id.change).performClick();
		// Swapping puts the yuan first, filled with 620.83, the yuan for 100 dollars.
		assertEquals("人民币", text(dialog, R.id.exchange1));
		assertEquals("620.83", text(dialog, R.id.exchange1_num));
		assertEquals("美元", text(dialog, R.id.exchange2));
		((TextView) dialog.findViewById(R.id.exchange1_num)).setText("100");
		assertEquals("16.11", text(dialog, R.id.exchange2_num));

		dialog.findViewById(R.id.changeall).performClick();
		// After a swapped changeall, every row shows 100 yuan in degree and the foreign amount in
		// unit, and converting stays set.
		Loopers.idleUntil(() -> "100".equals(cell(converter, 3, R.id.degree)));
		assertTrue(converter.converting);
		assertEquals("16.11", cell(converter, 0, R.id.unit));
		assertEquals("124.88", cell(converter, 3, R.id.unit));

		// The exchange button clears converting at once and reloads, which returns row 0 to 620.83
		// yuan per 100 dollars.
		converter.findViewById(R.id.exchange).performClick();
		assertFalse(converter.converting);
		Loopers.idleUntil(() -> "620.83".equals(cell(converter, 0, R.id.degree)));
		assertEquals("100", cell(converter, 0, R.id.unit));
	}

	@Test
	public void anEmptyAmountOrALonePointShowsZeroAndConvertsNothing() throws Exception {
		CurrencyConverterA converter = open();
		Dialog dialog = tap(converter, 3);
		((TextView) dialog.findViewById(R.id.exchange1_num)).setText("");
		assertEquals("0", text(dialog, R.id.exchange2_num));

		dialog.findViewById(R.id.changeall).performClick();
		Loopers.idleUntil(() -> !dialog.isShowing());
		// An empty amount leaves row 3 at its loaded 100 and 80.08.
		assertEquals("100", cell(converter, 3, R.id.unit));
		assertEquals("80.08", cell(converter, 3, R.id.degree));

		// the first key of an amount such as .5
		Dialog again = tap(converter, 3);
		((TextView) again.findViewById(R.id.exchange1_num)).setText(".");
		assertEquals("0", text(again, R.id.exchange2_num));
		again.findViewById(R.id.changeall).performClick();
		Loopers.idleUntil(() -> !again.isShowing());
		assertEquals("100", cell(converter, 3, R.id.unit));
		assertEquals("80.08", cell(converter, 3, R.id.degree));
	}
}
