/*
 * Builds M1005Service under Robolectric and checks three things. Creating it puts it in the
 * foreground with a notification whose tap opens LogoA. A plain start command leaves it running. A
 * start command carrying the PendingClose extra makes it stop itself.
 */
package com.privirel.finance.m1005.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import android.app.Notification;
import android.content.Intent;

import com.finance.activitys.LogoA;

@RunWith(RobolectricTestRunner.class)
public class M1005ServiceTest {
	@Test
	public void serviceKeepsItsNotificationUpUntilItsCloseActionStopsIt() {
		ServiceController<M1005Service> controller = Robolectric.buildService(M1005Service.class).create();
		M1005Service service = controller.get();
		assertEquals(0x20221, shadowOf(service).getLastForegroundNotificationId());
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(LogoA.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Each command gets the next start id (1, then 2), as repeated startService calls would
		// give it.
		controller.withIntent(new Intent(service, M1005Service.class)).startCommand(0, 1);
		assertFalse(shadowOf(service).isStoppedBySelf());
		// Only the PendingClose extra differs from the previous intent, so that extra alone is
		// what makes the service call stopSelf.
		controller.withIntent(new Intent(service, M1005Service.class).putExtra("PendingClose", true)).startCommand(0, 2);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
