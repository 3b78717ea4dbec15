/*
 * Tests Tab_PriceListA, the price table tab, which fills a name list and a price list for the
 * chosen market. column reads one cell from every row by building each row view from the adapter.
 * waitForRows idles until the first name matches, because rows arrive only after setup has
 * returned. The tests cover switching markets by radio button, pushed quotes reaching a row (also
 * after a PriceFA visit), the extras a row tap sends, a refused request, the first-visit hint, and
 * back handling.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.AppUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.privirel.finance.R;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class PriceListTabTest {
	private ActivityController<Tab_PriceListA> controller;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	@After
	public void close() {
		// start overwrites the field, so this @After call ends the screen built last.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private Tab_PriceListA start() {
		controller = Robolectric.buildActivity(Tab_PriceListA.class).setup();
		return controller.get();
	}

	/** The texts of one column of the table, once the fragment has loaded rows. */
	private static List<String> column(Activity tab, int listId, int cellId) {
		ListView list = (ListView) tab.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with no view to reuse builds every row, so rows off screen are read as well.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(cellId)).getText().toString());
		}
		return texts;
	}

	private static List<String> names(Activity tab) {
		return column(tab, R.id.priceNameListView, R.id.pricename);
	}

	private static void waitForRows(final Activity tab, final String firstName) throws InterruptedException {
		// findViewById returns null until the fragment's view exists, hence the first check.
		Loopers.idleUntil(() -> tab.findViewById(R.id.priceNameListView) != null
				&& names(tab).size() > 0 && names(tab).get(0).equals(firstName));
	}

	@Test
	public void marketsPickedFromTheRadioStripAndTheDrawerShowTheirRows() throws Exception {
		Tab_PriceListA tab = start();
		waitForRows(tab, "现货黄金");
		assertEquals("[现货黄金, 现货白银]", names(tab).toString());
		// subList(1, 2) picks the second row's close, silver's 15.779, which also comes back as
		// lastclose in a row tap's extras.
		assertEquals("[15.779]", column(tab, R.id.priceListView, R.id.close).subList(1, 2).toString());
		assertEquals("国际黄金", ((TextView) tab.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, tab.findViewById(R.id.pb).getVisibility());

		// text4 is one radio of the strip; its market lists two rows, the first being 美元指数.
		tab.findViewById(R.id.text4).performClick();
		waitForRows(tab, "美元指数");
		assertEquals("外汇", ((TextView) tab.findViewById(R.id.title)).getText().toString());
		assertEquals(2, names(tab).size());

		// The 21st market has its own radio button.
		tab.findViewById(R.id.marketlist_draw_21).performClick();
		waitForRows(tab, "北石油原油");
		assertEquals("北石油", ((TextView) tab.findViewById(R.id.title)).getText().toString());
	}

	/** Pushes new prices until the first row's last price changes from what it shows now. */
	private static void assertPushesReachTheFirstRow(Activity tab) throws Exception {
		// The first row's last price as shown now; the loop then runs the same 20 rounds of 300 ms
		// as the header test in PriceFATest.
		String shown = column(tab, R.id.priceListView, R.id.last).get(0);
		boolean changed = false;
		for (int i = 0; i < 20 && !changed; i++) {
			StandIns.quotes.pushAll();
			Thread.sleep(300);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			changed = !column(tab, R.id.priceListView, R.id.last).get(0).equals(shown);
		}
		assertTrue("no pushed price reached the row", changed);
	}

	@Test
	public void aPushedQuoteChangesItsRow() throws Exception {
		final Tab_PriceListA tab = start();
		waitForRows(tab, "现货黄金");
		assertPushesReachTheFirstRow(tab);
	}

	@Test
	public void pushesReachTheListAgainAfterTheDetailsKLineTab() throws Exception {
		Tab_PriceListA tab = start();
		waitForRows(tab, "现货黄金");
		((ListView) tab.findViewById(R.id.priceListView)).performItemClick(null, 0, 0);
		controller.pause();
		ActivityController<PriceFA> detail = Robolectric.buildActivity(PriceFA.class,
				shadowOf(tab).getNextStartedActivity()).setup();
		controller.stop();
		((TabHost) detail.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// The detail pauses while the list restarts and resumes, as when going back. The detail is
		// stopped and destroyed only afterwards.
		detail.pause();
		controller.restart().resume();
		// the list's subscription is open before the covered detail stops
		Loopers.idleUntil(() -> AppUtils.quoteSocket != null);
		// Ending the detail after the list has a quoteSocket, and then still seeing pushes arrive,
		// checks that the detail's teardown leaves the list subscribed.
		detail.stop().destroy();
		assertPushesReachTheFirstRow(tab);
	}

	@Test
	public void aTapOnARowOrANameOpensTheQuoteDetailWithItsExtras() throws Exception {
		Tab_PriceListA tab = start();
		waitForRows(tab, "现货黄金");
		ListView prices = (ListView) tab.findViewById(R.id.priceListView);
		// Reads row 1's shown last and updown before the tap, because the extras must carry what
		// the row shows.
		String last = column(tab, R.id.priceListView, R.id.last).get(1);
		String updown = column(tab, R.id.priceListView, R.id.updown).get(1);
		prices.performItemClick(null, 1, 0);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(PriceFA.class.getName(), intent.getComponent().getClassName());
		assertEquals("XAG", intent.getStringExtra("code"));
		assertEquals("现货白银", intent.getStringExtra("name"));
		assertEquals("WGJS", intent.getStringExtra("selected"));
		assertEquals("WGJS", intent.getStringExtra("ex"));
		assertEquals("3", intent.getStringExtra("decimal"));
		assertEquals(last, intent.getStringExtra("last"));
		assertEquals("15.779", intent.getStringExtra("lastclose"));
		assertEquals(updown, intent.getStringExtra("updown"));
		assertEquals("15.810", intent.getStringExtra("open"));
		assertEquals("06:00", intent.getStringExtra("p_start"));
		assertEquals("1380", intent.getStringExtra("p_draw"));

		ListView names = (ListView) tab.findViewById(R.id.priceNameListView);
		// A tap on the name list opens the same detail, here for row 0's XAU.
		names.performItemClick(null, 0, 0);
		intent = shadowOf(tab).getNextStartedActivity();
		assertEquals("XAU", intent.getStringExtra("code"));
		assertEquals("1180.66", intent.getStringExtra("lastclose"));
	}

	@Test
	public void aRefusedRequestLeavesTheTableEmptyAndStopsTheProgress() throws Exception {
		// A clock an hour off puts the signed time out of the server's window.
		RuntimeEnvironment.getApplication().getSharedPreferences("htsetting", 0).edit()
				.putInt("unixtimedif", -3600).commit();
		// listHigh turning visible marks the end of the refused request; the name list is then
		// empty and pb is hidden.
		Tab_PriceListA tab = start();
		Loopers.idleUntil(() -> tab.findViewById(R.id.listHigh) != null
				&& tab.findViewById(R.id.listHigh).getVisibility() == View.VISIBLE);
		assertEquals(0, names(tab).size());
		assertEquals(View.GONE, tab.findViewById(R.id.pb).getVisibility());
	}

	@Test
	public void theFirstVisitShowsTheHintAndBackGoesToTheMainWindow() throws Exception {
		Tab_PriceListA tab = start();
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(hint);
		assertEquals("试试点击左上角的<选择>！", shadowOf(hint).getMessage().toString());
		// Closing and starting again shows no hint the second time.
		close();
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With a plain activity set as parent, back finishes that parent and leaves the tab itself
		// running.
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(controller.get()).setParent(main);
		controller.get().onBackPressed();
		assertTrue(main.isFinishing());
		assertFalse(controller.get().isFinishing());
	}
}
