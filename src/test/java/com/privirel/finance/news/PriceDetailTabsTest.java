/*
 * Opens PriceFA for an instrument code and walks its three tabs: time line, K-line and ticks. Each
 * step waits until the tab's fragment fills a public field. tabsOf gathers one value list per code
 * so that gold and silver can be compared. The other tests push quotes through StandIns.quotes and
 * watch whether a five-minute bar moves, and whether a refused reload leaves the loaded time line
 * in place.
 */
package com.privirel.finance.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.finance.activitys.PriceFA;
import com.finance.activitys.PriceFATest;
import com.privirel.finance.R;
import com.privirel.finance.model.KData;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class PriceDetailTabsTest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	private static <T> T current(PriceFA screen, Class<T> type) {
		// type.cast passes null through, which the waits rely on, and throws if the fragment there
		// is of another class.
		return type.cast(screen.getSupportFragmentManager().findFragmentById(R.id.realtabcontent));
	}

	/** The closes of the time line, the K-line and the first tick price shown for one code. */
	private static List<Object> tabsOf(Intent intent) throws Exception {
		ActivityController<PriceFA> controller = Robolectric.buildActivity(PriceFA.class, intent).setup();
		final PriceFA screen = controller.get();
		TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
		// shown gets, in order: the time line's rounded last close, its first close, the K-line's
		// rounded last close, its first close and the rounded first tick price.
		List<Object> shown = new ArrayList<Object>();

		Loopers.idleUntil(() -> current(screen, TimeLineFragment.class).quotes != null);
		List<KData> line = current(screen, TimeLineFragment.class).quotes;
		// Pushed quotes move the newest bar of each chart, so its close is near the last price.
		shown.add(Math.round(Double.parseDouble(line.get(line.size() - 1).getClose())));
		shown.add(line.get(0).getClose());

		tabs.setCurrentTab(1);
		Loopers.idleUntil(() -> current(screen, KLineFragment.class) != null
				&& current(screen, KLineFragment.class).priceList != null);
		List<KData> days = current(screen, KLineFragment.class).priceList;
		// Daily bars are 86400 apart, so timeLong is in seconds.
		assertEquals(86400, Long.parseLong(days.get(1).getTimeLong()) - Long.parseLong(days.get(0).getTimeLong()));
		shown.add(Math.round(Double.parseDouble(days.get(days.size() - 1).getClose())));
		shown.add(days.get(0).getClose());

		// Another period refetches the bars of that period.
		screen.findViewById(R.id.timeSel).performClick();
		// Item 2 of the period dialog selects five-minute bars, as the 300-second spacing below
		// shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// This compares references, so it waits until the fragment installs a new list object, not
		// for changed contents.
		Loopers.idleUntil(() -> current(screen, KLineFragment.class).priceList != days);
		List<KData> fives = current(screen, KLineFragment.class).priceList;
		assertEquals(300, Long.parseLong(fives.get(1).getTimeLong()) - Long.parseLong(fives.get(0).getTimeLong()));

		tabs.setCurrentTab(2);
		Loopers.idleUntil(() -> current(screen, TickFragment.class) != null);
		final TickFragment ticks = current(screen, TickFragment.class);
		// Ticks appear only through pushes. Each round pushes all quotes, sleeps 300 ms and idles
		// the main looper, for at most 20 rounds (about 6 s), until two rows exist.
		for (int i = 0; i < 20 && (ticks.rows == null || ticks.rows.size() < 2); i++) {
			StandIns.quotes.pushAll();
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no tick shown", ticks.rows.size() >= 2);
		// Each tick row is a map, and fprice holds its price as a string.
		shown.add(Math.round(Double.parseDouble((String) ticks.rows.get(0).get("fprice"))));
		controller.pause().stop().destroy();
		return shown;
	}

	@Test
	public void eachTabShowsTheDataOfItsCode() throws Exception {
		List<Object> gold = tabsOf(PriceFATest.fromPriceList("XAU"));
		List<Object> silver = tabsOf(PriceFATest.fromPriceList("XAG"));
		// The series end at the instrument's last price.
		assertEquals(1185L, gold.get(0));
		assertEquals(1185L, gold.get(2));
		assertEquals(16L, silver.get(0));
		assertEquals(16L, silver.get(2));
		// The first closes differ, so each code's tabs fetched their own series.
		assertNotEquals(gold.get(1), silver.get(1));
		assertNotEquals(gold.get(3), silver.get(3));
		// Ticks come from the push, whose price walks a step each push (other tests push too).
		assertEquals(1185.0, ((Long) gold.get(4)).doubleValue(), 1.0);
		assertEquals(16.0, ((Long) silver.get(4)).doubleValue(), 1.0);
	}

	@Test
	public void aQuoteWithinTheLastFiveMinuteBarMovesThatBar() throws Exception {
		ActivityController<PriceFA> controller = Robolectric.buildActivity(PriceFA.class, PriceFATest.fromPriceList("XAU")).setup();
		final PriceFA screen = controller.get();
		((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		Loopers.idleUntil(() -> current(screen, KLineFragment.class) != null
				&& current(screen, KLineFragment.class).priceList != null);
		final KLineFragment chart = current(screen, KLineFragment.class);
		final List<KData> days = chart.priceList;
		screen.findViewById(R.id.timeSel).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Loopers.idleUntil(() -> chart.priceList != days);
		// before is the quote pushed so far, possibly null. The loop runs until a newer quote has
		// arrived, no load is running, and the newest bar's close equals that quote's price.
		final Object before = chart.pushedQuote;
		for (int i = 0; i < 20 && (chart.pushedQuote == before || chart.loading || !chart.pushedQuote.getPriceLast()
				.equals(chart.priceList.get(chart.priceList.size() - 1).getClose())); i++) {
			StandIns.quotes.pushAll();
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The quote falls in the newest bar's five minutes: that bar takes its price, no bar starts after it.
		long quoteTime = Long.parseLong(chart.pushedQuote.getPriceQuoteTime());
		KData last = chart.priceList.get(chart.priceList.size() - 1);
		assertEquals(chart.pushedQuote.getPriceLast(), last.getClose());
		long start = Long.parseLong(last.getTimeLong());
		// For example, a bar starting at 1000 takes quotes from 1000 up to 1299.
		assertTrue(start + " .. " + quoteTime, start <= quoteTime && quoteTime < start + 300);
		controller.pause().stop().destroy();
	}

	@Test
	public void aReloadThatFailsKeepsTheTimeLine() throws Exception {
		ActivityController<PriceFA> controller = Robolectric.buildActivity(PriceFA.class, PriceFATest.fromPriceList("XAG")).setup();
		final PriceFA screen = controller.get();
		Loopers.idleUntil(() -> current(screen, TimeLineFragment.class).quotes != null);
		TimeLineFragment line = current(screen, TimeLineFragment.class);
		List<KData> loaded = line.quotes;
		// Ten minutes on the quote server's clock and not the device's: its pushes run ahead of the
		// loaded bars, and it refuses the reloads they start, signed with the device's time.
		StandIns.quoteClockAhead = 600;
		try {
			// Five push rounds leave time for the reloads they start to be refused and handled.
			for (int i = 0; i < 5; i++) {
				StandIns.quotes.pushAll();
				Thread.sleep(300);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			// Resetting in finally keeps the later tests on the device's clock even if a push
			// round throws.
			StandIns.quoteClockAhead = 0;
		}
		// assertSame checks identity: the fragment still holds the very list object it first
		// loaded.
		assertSame(loaded, line.quotes);
		controller.pause().stop().destroy();
	}
}
