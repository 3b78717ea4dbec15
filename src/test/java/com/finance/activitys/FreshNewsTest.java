/*
 * Robolectric tests drive the FreshNewsFA screen: the first page loads into the news list, a tap
 * on the last position appends older items, and a swipe refresh ends at once. Items pushed through
 * StandIns.news appear at the top of the list. They raise notification 47 with the default sound
 * until the beep view turns sound off. Other tests cover the offline path, where a toast replaces
 * the spinner, and the first-visit intro dialog with the ad button configured through the
 * "htsetting" preferences. Most checks wait with Loopers.idleUntil because data reaches the list
 * only through work posted to the main looper.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.privirel.finance.R;
import com.privirel.finance.model.FreshNew;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class FreshNewsTest {
	/**
	 * StandIns.start() runs once per class before any screen is built, because every test here
	 * needs data that the screen fetches during setup.
	 */
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	/**
	 * Adapter items are FreshNew objects with the newest at row 0. The adapter holds one item more
	 * than there are news rows, which is why the tests subtract 1 from getCount() and tap the last
	 * position to load more.
	 */
	private static String title(ListView list, int row) {
		return ((FreshNew) list.getAdapter().getItem(row)).getNewstitle();
	}

	/** Pushes the stand-in's next item until the list shows one at its top (the client logs in on its own thread). */
	private static void pushUntilShown(ListView list) throws Exception {
		// Makes up to 20 pushes. Each push gets up to 10 checks 50 ms apart, about half a second,
		// before the next one goes out, and a pushed title seen at row 0 ends the loop at once.
		for (int i = 0; i < 20; i++) {
			String pushed = StandIns.news.pushNext().getString("newstitle");
			for (int j = 0; j < 10 && !pushed.equals(title(list, 0)); j++) {
				Thread.sleep(50);
				// idle() runs the work posted to the main looper, which is where a pushed item is
				// put into the list; sleeping alone would never change row 0.
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (pushed.equals(title(list, 0))) {
				return;
			}
		}
		throw new AssertionError("no pushed item shown");
	}

	@Test
	public void firstPageMoreRefreshAndPushedItemsNotifyOnlyWithTheSwitchOn() throws Exception {
		// setup() takes the activity through create, start and resume, so the first-page load is
		// already under way when it returns.
		ActivityController<FreshNewsFA> controller = Robolectric.buildActivity(FreshNewsFA.class).setup();
		FreshNewsFA screen = controller.get();
		ListView list = (ListView) screen.findViewById(R.id.newslistview);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_container);
		Loopers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// rows counts only the news items; position rows itself is the extra last position that
		// loads the next page.
		int rows = list.getAdapter().getCount() - 1;
		assertEquals("美国5月零售销售月率公布，前值0.0%", title(list, 0));
		assertEquals("中国5月CPI年率1.2%", title(list, rows - 1));
		assertFalse(swipe.isRefreshing());

		// older items go below (a pushed item may come in at the top meanwhile)
		list.performItemClick(null, rows, 0);
		// Uses >= rather than == so that an item pushed in meanwhile does not break the count. The
		// id is then read at count - 2, the last news item just above the extra position.
		Loopers.idleUntil(() -> list.getAdapter().getCount() - 1 >= rows + 5);
		assertEquals("120471", ((FreshNew) list.getAdapter().getItem(list.getAdapter().getCount() - 2)).getNewsid());

		// The refresh listener is the fragment in fragment_container. Calling onRefresh directly
		// with the spinner on checks that it turns the spinner off before returning, with no
		// idling.
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
		assertFalse(swipe.isRefreshing());

		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing all notifications first means a notification 47 found afterwards can only come
		// from the next push.
		notifications.cancelAll();
		pushUntilShown(list);
		Notification sound = shadowOf(notifications).getNotification(47);
		assertNotNull(sound);
		assertEquals(Notification.DEFAULT_SOUND, sound.defaults);

		// The beep view switches the sound off and confirms with a toast. After that a push still
		// reaches the list but posts no notification 47.
		screen.findViewById(R.id.beep).performClick();
		assertEquals("提示音已关闭", ShadowToast.getTextOfLatestToast());
		notifications.cancelAll();
		pushUntilShown(list);
		assertNull(shadowOf(notifications).getNotification(47));
		controller.pause();
	}

	@Test
	public void moreChangesTheListOnlyOnTheUiThread() throws Exception {
		ActivityController<FreshNewsFA> controller = Robolectric.buildActivity(FreshNewsFA.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.newslistview);
		Loopers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		pushUntilShown(list);
		int rows = list.getAdapter().getCount() - 1;
		list.performItemClick(null, rows, 0);
		// the fetched page waits on the main looper, which has not run since the tap
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
		assertEquals(rows + 1, list.getAdapter().getCount());
		Loopers.idleUntil(() -> list.getAdapter().getCount() - 1 == rows + 5);
		controller.pause();
	}

	@Test
	public void offlineStopsTheSpinnerAndSaysSo() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen takes its offline path during setup: it shows the
		// toast, stops the swipe spinner and hides the pb view.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<FreshNewsFA> controller = Robolectric.buildActivity(FreshNewsFA.class).setup();
		FreshNewsFA screen = controller.get();
		Loopers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("(｡•ˇ‸ˇ•｡) 您的网络比较差,无法直播实时资讯", ShadowToast.getTextOfLatestToast());
		assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());
		assertEquals(View.GONE, screen.findViewById(R.id.pb).getVisibility());
		controller.pause();
	}

	@Test
	public void firstVisitShowsTheIntroOnceAndTheConfiguredAdOpensItsPage() throws Exception {
		// Written before setup so that the key, url and title entries for M1005_right make the
		// openAD button visible with that title and link.
		RuntimeEnvironment.getApplication().getSharedPreferences("htsetting", 0).edit()
				.putString("keyM1005_right", "M1005_right").putString("urlM1005_right", "http://ads.example/m1005")
				.putString("titleM1005_right", "开户送礼").commit();
		ActivityController<FreshNewsFA> controller = Robolectric.buildActivity(FreshNewsFA.class).setup();
		assertEquals("实时直播最新财经资讯", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Pausing and resuming must not show the intro again, so getShownDialogs still holds only
		// the first dialog.
		controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		Button ad = (Button) controller.get().findViewById(R.id.openAD);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("开户送礼", ad.getText().toString());
		ad.performClick();
		// The ad click starts WebView_baseA with the stored URL in the web_url extra.
		Intent page = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(WebView_baseA.class.getName(), page.getComponent().getClassName());
		assertEquals("http://ads.example/m1005", page.getStringExtra("web_url"));
		controller.pause();
	}
}
