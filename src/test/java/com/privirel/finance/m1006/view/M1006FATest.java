/*
 * Drives the M1006FA calendar tab through its date picker, day strip, filter button,
 * pull-to-refresh and ad button, then reads the rows its ListView lays out. open, pick and
 * waitLoaded idle the main looper until each load has finished. choose starts a load without
 * waiting for it, so one test can capture queued loads and answer them out of order. text and flag
 * read one laid-out row, and StandIns.start() runs once before any test.
 */
package com.privirel.finance.m1006.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.finance.activitys.WebView_baseA;
import com.finance.sync.ServerTimeSyncTask;
import com.privirel.finance.R;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
// tall enough that every row of a day is laid out
@Config(qualifiers = "h1000dp")
public class M1006FATest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	/** The tab as the main window opens it, after its first load (today). */
	private static M1006FA open() throws InterruptedException {
		// setup() runs create, start, resume and visible, so the first load for today is already
		// under way when get() returns.
		M1006FA calendar = Robolectric.buildActivity(M1006FA.class).setup().get();
		waitLoaded(calendar);
		return calendar;
	}

	private static void waitLoaded(final M1006FA calendar) throws InterruptedException {
		// The second wait reads items.size(), so it may only run after this one has seen items
		// non-null; with zero items it passes as soon as the list is visible.
		Loopers.idleUntil(() -> calendar.listView.getVisibility() == View.VISIBLE && calendar.items != null);
		Loopers.idleUntil(() -> calendar.listView.getChildCount() == calendar.items.size());
	}

	/** Picks a date in the tab's date picker. */
	private static void pick(M1006FA calendar, int year, int month, int day) throws InterruptedException {
		// pick is choose followed by a wait, so tests that need to control when a load answers
		// call choose directly.
		choose(calendar, year, month, day);
		waitLoaded(calendar);
	}

	private static void choose(M1006FA calendar, int year, int month, int day) {
		calendar.findViewById(R.id.searchbtn).performClick();
		// Clicking searchbtn shows a DatePickerDialog, and getLatestDialog returns that newest
		// dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based as in Calendar, so Calendar.JUNE is 5.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling delivers the positive-button callback, which starts the load for the picked date.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a queued load on a thread of its own, as the pool would. */
	private static void answer(Runnable load) throws InterruptedException {
		// join makes the load's background work finish before the caller goes on; its result still
		// has to be delivered by idling the main looper.
		Thread thread = new Thread(load);
		thread.start();
		thread.join();
	}

	private static String text(M1006FA calendar, int row, int id) {
		// row is a ListView child index, so it counts only laid-out rows, not adapter positions.
		return ((TextView) calendar.listView.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static int flag(M1006FA calendar, int row) {
		ImageView flag = (ImageView) calendar.listView.getChildAt(row).findViewById(R.id.img_country);
		// Checking visibility first makes a hidden flag fail here instead of comparing a leftover
		// drawable.
		assertEquals(View.VISIBLE, flag.getVisibility());
		return shadowOf(flag.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachDateShowsItsOwnEventsAndADayWithoutEventsTheMessage() throws Exception {
		M1006FA calendar = open();
		// Today has no events, so the first load shows the empty-day toast and lays out no rows.
		assertEquals("暂无公布信息", ShadowToast.getTextOfLatestToast());
		assertEquals(0, calendar.listView.getChildCount());

		pick(calendar, 2015, Calendar.JUNE, 11);
		// After a pick, the picker button's label is the month name of the picked date.
		assertEquals("六月", ((TextView) calendar.findViewById(R.id.searchbtn)).getText().toString());
		// published rows, latest first
		assertEquals(2, calendar.listView.getChildCount());
		assertEquals("德国", text(calendar, 0, R.id.calcountry));
		assertEquals("中国", text(calendar, 1, R.id.calcountry));
		assertEquals("5月CPI年率", text(calendar, 1, R.id.calitem));
		assertEquals("1.5%", text(calendar, 1, R.id.callastvalue));
		assertEquals("1.3%", text(calendar, 1, R.id.calprediction));
		assertEquals("1.2%", text(calendar, 1, R.id.calactual));
		assertEquals("09:30", text(calendar, 1, R.id.time));
		assertEquals(Color.RED, ((TextView) calendar.listView.getChildAt(1).findViewById(R.id.calitem)).getCurrentTextColor());
		assertEquals(R.drawable.china, flag(calendar, 1));

		pick(calendar, 2015, Calendar.JUNE, 12);
		// June 12 has four events, and each row shows its own country flag.
		assertEquals(4, calendar.listView.getChildCount());
		assertEquals("土耳其", text(calendar, 0, R.id.calcountry));
		assertEquals(R.drawable.turkey, flag(calendar, 0));
		assertEquals(R.drawable.vietnam, flag(calendar, 1));
		assertEquals(R.drawable.mexicanos, flag(calendar, 2));
		assertEquals(R.drawable.iceland, flag(calendar, 3));
	}

	@Test
	public void aDayOfTheStripLoadsThatDay() throws Exception {
		M1006FA calendar = open();
		pick(calendar, 2015, Calendar.JUNE, 12);
		assertEquals(4, calendar.listView.getChildCount());

		// In this test text10 resolves to today's date, whose load has no rows.
		calendar.findViewById(R.id.text10).performClick();
		waitLoaded(calendar);
		// formatDate takes the zero-based month, the same form the picker passes; calendar.date
		// holds text such as 2015-06-12.
		assertEquals(M1006FA.formatDate(Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), calendar.date);
		assertEquals(0, calendar.listView.getChildCount());
		assertEquals(calendar.monthNames[Calendar.getInstance().get(Calendar.MONTH)],
				((TextView) calendar.findViewById(R.id.searchbtn)).getText().toString());
	}

	@Test
	public void aDayLeftBeforeItsEventsArriveDoesNotReplaceTheDayPickedAfterIt() throws Exception {
		M1006FA calendar = open();
		List<Runnable> loads = new ArrayList<Runnable>();
		// From here every AsyncTask queues its runnable in loads instead of running it, so index 0
		// is the June 11 load and index 1 the June 12 load.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		choose(calendar, 2015, Calendar.JUNE, 11);
		choose(calendar, 2015, Calendar.JUNE, 12);
		// the day picked second answers first, the one left behind answers last
		answer(loads.get(1));
		waitLoaded(calendar);
		assertEquals(4, calendar.items.size());
		// The June 11 result arrives last, and the asserts below show it is dropped, leaving June
		// 12's date and its four items.
		answer(loads.get(0));
		// Idling runs whatever result the late load posted before the state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-06-12", calendar.date);
		assertEquals(4, calendar.items.size());
	}

	@Test
	public void theFilterSplitsPublishedFromPending() throws Exception {
		M1006FA calendar = open();
		pick(calendar, 2015, Calendar.JUNE, 12);

		// simu_rb narrows June 12 to its two pending events, whose actual column shows the pending
		// text.
		calendar.findViewById(R.id.simu_rb).performClick();
		waitLoaded(calendar);
		assertEquals(2, calendar.listView.getChildCount());
		assertEquals("5月PPI月率", text(calendar, 0, R.id.calitem));
		assertEquals("待公布", text(calendar, 1, R.id.calactual));

		// Clicking btn_choose reloads all four June 12 rows and changes the button's own label.
		calendar.findViewById(R.id.btn_choose).performClick();
		waitLoaded(calendar);
		assertEquals("已发布", ((TextView) calendar.findViewById(R.id.btn_choose)).getText().toString());
		assertEquals(4, calendar.listView.getChildCount());
	}

	@Test
	public void pullToRefreshReloadsAndOfflineSaysSo() throws Exception {
		M1006FA calendar = open();
		pick(calendar, 2015, Calendar.JUNE, 11);
		// onRefresh hides the list while it reloads; waitLoaded then waits for it to come back.
		calendar.onRefresh();
		assertEquals(View.GONE, calendar.listView.getVisibility());
		waitLoaded(calendar);
		assertEquals(2, calendar.listView.getChildCount());

		ConnectivityManager manager = (ConnectivityManager) calendar.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, refresh shows the poor-network toast and leaves the list
		// visible.
		shadowOf(manager).setActiveNetworkInfo(null);
		calendar.onRefresh();
		Loopers.idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("您的网络环境比较差"));
		assertEquals(View.VISIBLE, calendar.listView.getVisibility());
	}

	@Test
	public void theAdButtonOpensTheCalendarAd() throws Exception {
		final M1006FA calendar = open();
		// the ad config as the main window fetches it at start
		new ServerTimeSyncTask(calendar).execute("http://app.finance.example/client/ht/setAppLaunch.html",
				"http://app.finance.example/client/ht/app_advert.html");
		// The wait makes sure urlcalendar_left is stored in htsetting before openAD is clicked.
		Loopers.idleUntil(() -> calendar.getSharedPreferences("htsetting", 0).contains("urlcalendar_left"));
		calendar.findViewById(R.id.openAD).performClick();
		// This is the intent the click passed to startActivity; its extras carry the page URL and
		// title.
		Intent started = shadowOf(calendar).getNextStartedActivity();
		assertEquals(WebView_baseA.class.getName(), started.getComponent().getClassName());
		assertEquals("http://ads.example/web/M_AdReg.aspx?kind=calendar", started.getStringExtra("web_url"));
		assertEquals("财经直播", started.getStringExtra("web_title"));
	}
}
