/*
 * Tests price alerts on spot gold. The first test stores an alert and raises the last price. It
 * runs AlertPriceS, then by hand the ChargeAlertPriceIS that AlertPriceS starts, and follows
 * through to the notification, the stored alert, the restart of AlertPriceS and a deletable
 * message-box row. The second test calls ChargeAlertPriceIS.onHandleIntent directly on alert lists
 * and checks each broadcast's alert type and threshold.
 */
package com.privirel.finance.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.finance.activitys.MessageBoxFA;
import com.finance.activitys.PriceFA;
import com.finance.database.PriceAlertDao;
import com.privirel.finance.R;
import com.privirel.finance.model.AlertPrice;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class AlertPriceSTest {
	/**
	 * This is formatted in the JVM's default time zone, so the expected text follows whatever zone
	 * the test runs in.
	 */
	private static final String WHEN = new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date(1434093600000L));

	@BeforeClass
	public static void standIns() throws IOException {
		StandIns.start();
	}

	/** An alert on spot gold (WGJS|XAU, last 1185.40, last close 1180.66), as AlertPriceA saves it. */
	private static AlertPrice alert(String above, String below, String change100) {
		AlertPrice ap = new AlertPrice();
		ap.setKey("WGJS");
		ap.setCode("XAU");
		ap.setName("现货黄金");
		ap.setDf("2");
		ap.setAlertAbove(above);
		// An empty threshold leaves its check off, and any other value turns it on.
		ap.setAboveState(!"".equals(above));
		ap.setAlertBelow(below);
		ap.setBelowState(!"".equals(below));
		ap.setAlertChange100(change100);
		ap.setChange100State(!"".equals(change100));
		return ap;
	}

	private static NotificationManager notifications() {
		return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
	}

	@Test
	public void aCrossedAlertIsNotifiedAndListedInTheMessageBox() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PriceAlertDao dao = new PriceAlertDao(app);
		dao.insertPrice(alert("1190", "", ""));
		dao.close();
		// 1195.00 is above the 1190 threshold, and finally restores 1185.40 for the other tests.
		StandIns.setLast("WGJS", "XAU", "1195.00");
		try {
			ServiceController<AlertPriceS> service = Robolectric.buildService(AlertPriceS.class).create().startCommand(0, 1);
			// Robolectric only records the service AlertPriceS starts, so the test builds
			// ChargeAlertPriceIS itself with the recorded intent.
			Loopers.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
			Intent check = shadowOf(app).getNextStartedService();
			assertEquals(ChargeAlertPriceIS.class.getName(), check.getComponent().getClassName());
			Robolectric.buildService(ChargeAlertPriceIS.class, check).create().startCommand(0, 1);
			Loopers.idleUntil(() -> shadowOf(notifications()).getNotification(131617) != null);
			service.destroy();
		} finally {
			StandIns.setLast("WGJS", "XAU", "1185.40");
		}
		// The alert broadcast is limited to the app's own package.
		assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().get(0).getPackage());

		Notification n = shadowOf(notifications()).getNotification(131617);
		assertEquals("[现货黄金],最新1195.00", n.extras.getString(Notification.EXTRA_TITLE));
		// 1.21% is (1195.00 - 1180.66) / 1180.66 = 14.34 / 1180.66, about 1.2146%, shown to two
		// decimals.
		assertEquals("涨跌幅1.21%,高于设置的1190,时间:" + WHEN, n.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PriceFA.class.getName(), open.getComponent().getClassName());
		assertEquals("notification", open.getStringExtra("come4"));
		assertEquals("XAU", open.getStringExtra("code"));
		// The notification's second action opens the message box.
		assertEquals(MessageBoxFA.class.getName(),
				shadowOf(n.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());

		dao.open();
		AlertPrice fired = dao.queryAllPrices().get(0);
		dao.close();
		// After firing, the stored alert's above check is off.
		assertFalse(fired.isAboveState());
		// After the check, AlertPriceS is started again.
		assertEquals(AlertPriceS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		MessageBoxFA box = Robolectric.buildActivity(MessageBoxFA.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.newslistview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("[现货黄金],最新1195.00", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
		// A long-click followed by context menu item 0 deletes the row, leaving the list empty.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		box.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(0));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void theCheckRaisesTheFirstCrossedThresholdOnly() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<AlertPrice> alerts = new ArrayList<AlertPrice>();
		alerts.add(alert("1190", "1180", "0.5"));
		alerts.add(alert("1200", "1190", ""));
		alerts.add(alert("", "", "0.3"));
		Intent intent = new Intent(app, ChargeAlertPriceIS.class).putExtra("list", alerts);
		// No start command is sent; calling onHandleIntent directly runs each check synchronously
		// on the test thread.
		ChargeAlertPriceIS check = Robolectric.buildService(ChargeAlertPriceIS.class, intent).create().get();

		// 1185.40 is between 1180 and 1190 and 0.40% is under 0.5%: nothing fires.
		check.onHandleIntent(new Intent(intent).putExtra("list", new ArrayList<AlertPrice>(alerts.subList(0, 1))));
		// The change is (1185.40 - 1180.66) / 1180.66 = 4.74 / 1180.66, about 0.401%.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		// Under 1190 fires "below" (1); the change alert after it is not reached.
		check.onHandleIntent(intent);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The third alert's 0.3% would also fire on its own, so one broadcast means the check
		// stops after the first alert that fires.
		assertEquals(1, sent.size());
		assertEquals(1, sent.get(0).getIntExtra("alerttype", -1));
		// alertprice carries the crossed threshold, not the last price.
		assertEquals("1190", sent.get(0).getStringExtra("alertprice"));

		// A change of 0.40% over 0.3% fires the change alert (2).
		check.onHandleIntent(new Intent(intent).putExtra("list", new ArrayList<AlertPrice>(alerts.subList(2, 3))));
		assertEquals(2, sent.size());
		// Change alerts are sent with alerttype 2.
		assertEquals(2, shadowOf(app).getBroadcastIntents().get(1).getIntExtra("alerttype", -1));
	}
}
