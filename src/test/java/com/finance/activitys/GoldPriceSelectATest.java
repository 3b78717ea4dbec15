/*
 * Tests GoldPriceSelectA, whose list shows three brands, and GoldShopA, which a brand tap starts
 * to list that brand's prices. openBrand links the two screens: it clicks a row, takes the Intent
 * the select screen started, builds the shop screen from it, and waits until prices is set and the
 * expected number of rows is laid out. Checks cover product names, prices, price colours, update
 * time, empty change fields, both back buttons, and price colours after a scroll recycles a row.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privirel.finance.R;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class GoldPriceSelectATest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps a brand of the list and opens the shop screen it starts, once its prices are in. */
	private static GoldShopA openBrand(GoldPriceSelectA select, int row, int prices) throws InterruptedException {
		// Under Robolectric the click only records the started Intent, so the shop screen has to
		// be built by hand from getNextStartedActivity.
		select.listView.performItemClick(select.listView.getChildAt(row), row, 0);
		Intent started = shadowOf(select).getNextStartedActivity();
		final GoldShopA shop = Robolectric.buildActivity(GoldShopA.class, started).setup().get();
		// Both conditions are needed because prices can be set before the list has laid out its
		// rows.
		Loopers.idleUntil(() -> shop.prices != null && shop.listView.getChildCount() == prices);
		return shop;
	}

	@Test
	public void eachBrandShowsItsOwnPrices() throws Exception {
		final GoldPriceSelectA select = Robolectric.buildActivity(GoldPriceSelectA.class).setup().get();
		Loopers.idleUntil(() -> select.listView.getChildCount() == 3);
		assertEquals("金辉珠宝", text(select.listView.getChildAt(0), R.id.selectitem));
		assertEquals("瑞祥银楼", text(select.listView.getChildAt(1), R.id.selectitem));

		GoldShopA shop = openBrand(select, 0, 2);
		assertEquals("金辉珠宝", ((TextView) shop.findViewById(R.id.title)).getText().toString());
		assertEquals("黄金", text(shop.listView.getChildAt(0), R.id.product));
		assertEquals("358", text(shop.listView.getChildAt(0), R.id.price));
		// For the first brand, row 0's price is drawn in 0xffff0000 and row 1's in 0xff00ff00,
		// read from the laid-out views.
		assertEquals(0xffff0000, ((TextView) shop.listView.getChildAt(0).findViewById(R.id.price)).getCurrentTextColor());
		assertEquals(0xff00ff00, ((TextView) shop.listView.getChildAt(1).findViewById(R.id.price)).getCurrentTextColor());
		assertEquals("06-12 10:30", text(shop.listView.getChildAt(0), R.id.updatetime));

		// a price the shop has not moved yet comes with an empty change and degree
		shop = openBrand(select, 1, 2);
		assertEquals("足金", text(shop.listView.getChildAt(0), R.id.product));
		// For the second brand the first row's degree shows "-" while the second row's is an empty
		// string, so both ways of showing no change are checked.
		assertEquals("-", text(shop.listView.getChildAt(0), R.id.degree));
		assertEquals("千足银", text(shop.listView.getChildAt(1), R.id.product));
		assertEquals("4.6", text(shop.listView.getChildAt(1), R.id.price));
		assertEquals("", text(shop.listView.getChildAt(1), R.id.degree));
		shop.findViewById(R.id.backbtn).performClick();
		assertTrue(shop.isFinishing());
		select.findViewById(R.id.backbtn).performClick();
		assertTrue(select.isFinishing());
	}

	private static int priceColour(View row) {
		return ((TextView) row.findViewById(R.id.price)).getCurrentTextColor();
	}

	@Test
	public void scrollingARisingRowAwayLeavesTheUnchangedRowsInThePlainColour() throws Exception {
		final GoldPriceSelectA select = Robolectric.buildActivity(GoldPriceSelectA.class).setup().get();
		Loopers.idleUntil(() -> select.listView.getChildCount() == 3);
		// The third brand has more prices than fit on screen, which the getLastVisiblePosition
		// check below confirms.
		select.listView.performItemClick(select.listView.getChildAt(2), 2, 0);
		final GoldShopA shop = Robolectric.buildActivity(GoldShopA.class, shadowOf(select).getNextStartedActivity()).setup().get();
		Loopers.idleUntil(() -> shop.prices != null && shop.listView.getChildCount() > 1);
		assertTrue(shop.listView.getLastVisiblePosition() < shop.prices.size() - 1);
		assertEquals(0xffff0000, priceColour(shop.listView.getChildAt(0)));
		// plain holds the colour of a row whose price has not moved, to compare against after the
		// scroll.
		int plain = priceColour(shop.listView.getChildAt(1));

		// Scrolling one pixel past the first row's height pushes that row off screen, so its view
		// can be reused lower down. Every visible row must then show the plain colour, meaning the
		// first row's 0xffff0000 is not carried along with a reused view.
		shop.listView.scrollListBy(shop.listView.getChildAt(0).getHeight() + 1);
		assertEquals(1, shop.listView.getFirstVisiblePosition());
		for (int i = 0; i < shop.listView.getChildCount(); i++) {
			assertEquals(plain, priceColour(shop.listView.getChildAt(i)));
		}
	}
}
