/*
 * Tests Tab_OptionalA, whose saved quotes sit in optionaldata preferences as three comma lists
 * matched by position: prefoptional codes, prefoptionalname names and prefex exchange numbers.
 * Each test seeds the lists, starts the screen with an explicit intent, idles until priceListView
 * has the right row count and reads cells through fresh adapter views. The cases cover removing an
 * entry through the edit dialog, the PriceFA intent a tapped row builds, the last close the
 * detail's time line draws, and the hints shown when nothing is saved. Each test pauses its
 * controller at the end.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.KData;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class TabOptionalATest {
	@BeforeClass
	public static void standIns() throws IOException {
		StandIns.start();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("optionaldata", 0);
	}

	private static ActivityController<Tab_OptionalA> start() {
		return Robolectric.buildActivity(Tab_OptionalA.class,
				new Intent(RuntimeEnvironment.getApplication(), Tab_OptionalA.class)).setup();
	}

	private static int rows(Tab_OptionalA tab) {
		// Counts rows in the price list through the screen's priceListView field; the tests expect
		// the names list to have the same rows.
		return tab.priceListView.getAdapter().getCount();
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSavedQuotesAndTheEditDialogRemovesOne() throws Exception {
		prefs().edit().putString("prefoptional", "USD,GLNC").putString("prefoptionalname", "美元指数,COMEX黄金连续")
				.putString("prefex", "4,6").commit();
		ActivityController<Tab_OptionalA> controller = start();
		Tab_OptionalA tab = controller.get();
		ListView names = (ListView) tab.findViewById(R.id.priceNameListView);
		ListView prices = (ListView) tab.findViewById(R.id.priceListView);
		Loopers.idleUntil(() -> rows(tab) == 2);
		assertEquals("美元指数", text(names, 0, R.id.pricename));
		// The price cell is read at the same row index as the name, so row 0 pairs USD with its
		// last price.
		assertEquals("94.8630", text(prices, 0, R.id.last));
		assertEquals("COMEX黄金连续", text(names, 1, R.id.pricename));
		assertEquals("1186.2", text(prices, 1, R.id.last));

		tab.findViewById(R.id.editbtn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = dialog.getListView();
		// Ticking index 0 and confirming drops USD from all three lists at once, leaving GLNC with
		// exchange 6; the wait below needs both the saved list and the row count before the
		// asserts run.
		choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Loopers.idleUntil(() -> "GLNC".equals(prefs().getString("prefoptional", null)) && rows(tab) == 1);
		assertEquals("6", prefs().getString("prefex", null));
		assertEquals("COMEX黄金连续", text(names, 0, R.id.pricename));

		names.performItemClick(names.getChildAt(0), 0, 0);
		Intent detail = shadowOf(tab).getNextStartedActivity();
		assertEquals(PriceFA.class.getName(), detail.getComponent().getClassName());
		assertEquals("GLNC", detail.getStringExtra("code"));
		assertEquals("6", detail.getStringExtra("ex"));
		// selected is comex although that value is in none of the three seeded keys.
		assertEquals("comex", detail.getStringExtra("selected"));
		controller.pause();
	}

	/** Taps the row, opens the detail from its intent: the last close of the bars its time line draws. */
	private static double drawnClose(Tab_OptionalA tab, int row) throws Exception {
		// Taps the row in the price list, and the intent it starts is fed to a real PriceFA so its
		// fragment draws.
		tab.priceListView.performItemClick(tab.priceListView.getChildAt(row), row, 0);
		ActivityController<PriceFA> detail = Robolectric.buildActivity(PriceFA.class,
				shadowOf(tab).getNextStartedActivity()).setup();
		// timeView is a field of the fragment in realtabcontent and dataList a field of that
		// chart, so both are read by reflection; dataList stays null until the bars have loaded.
		Object chart = ReflectionHelpers.getField(
				detail.get().getSupportFragmentManager().findFragmentById(R.id.realtabcontent), "timeView");
		Loopers.idleUntil(() -> ReflectionHelpers.getField(chart, "dataList") != null);
		List<KData> bars = ReflectionHelpers.getField(chart, "dataList");
		// The detail is taken down fully so it does not outlive this call; the next call builds a
		// fresh one.
		detail.pause().stop().destroy();
		// getClose returns text, which is parsed as a double; an empty list would throw here.
		return Double.parseDouble(bars.get(bars.size() - 1).getClose());
	}

	@Test
	public void aTappedRowOpensItsQuoteWithItsTimeLine() throws Exception {
		prefs().edit().putString("prefoptional", "EURUSD,CONC").putString("prefoptionalname", "欧元美元,NYMEX原油连续")
				.putString("prefex", "4,5").commit();
		ActivityController<Tab_OptionalA> controller = start();
		Tab_OptionalA tab = controller.get();
		Loopers.idleUntil(() -> rows(tab) == 2);
		// The tolerances are sized to each quote's scale: 0.01 for the currency pair and 0.1 for
		// the crude contract.
		assertEquals(1.1281, drawnClose(tab, 0), 0.01);
		assertEquals(60.25, drawnClose(tab, 1), 0.1);
		controller.pause();
	}

	@Test
	public void withNothingSavedItHintsHowToAddAndHasNothingToEdit() throws Exception {
		ActivityController<Tab_OptionalA> controller = start();
		// With nothing saved, the screen shows a hint toast by itself after setup; the test idles
		// until any toast appears and then checks the exact text.
		Loopers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您还没有添加过自选行情，请到行情详细画面中点击【+自选】添加自选行情数据", ShadowToast.getTextOfLatestToast());
		controller.get().findViewById(R.id.editbtn).performClick();
		// The edit button's toast is the shorter empty-list text, so the wait matches it exactly
		// and not the startup hint.
		Loopers.idleUntil(() -> "您还没有添加过自选行情".equals(ShadowToast.getTextOfLatestToast()));
		controller.pause();
	}
}
