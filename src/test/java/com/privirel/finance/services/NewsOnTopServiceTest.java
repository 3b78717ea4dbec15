/*
 * Robolectric tests of NewsOnTopService, the background service that keeps a DatagramSocket
 * connection and shows each news title it receives as a toast. The first test starts the service
 * and waits until two toasts have appeared on the main looper: the item answered at login, then
 * one title pushed through StandIns.newsOnTop. It then destroys the service and checks that the
 * service has stopped and its socket is closed. The second test sends a second start command and
 * checks that only one NewsKeepAliveThread appears, and that the thread ends within ten seconds of
 * the destroy.
 */
package com.privirel.finance.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class NewsOnTopServiceTest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		// This runs once, before either test, so both tests use what StandIns.start() sets up.
		StandIns.start();
	}

	@Test
	public void startedServiceLogsInAndToastsEachNewPushedTitle() throws Exception {
		ServiceController<NewsOnTopService> controller = Robolectric.buildService(NewsOnTopService.class).create().startCommand(0, 1);
		// the push server answers the login with its newest item
		Loopers.idleUntil(() -> "美国5月零售销售月率公布，前值0.0%".equals(ShadowToast.getTextOfLatestToast()));
		// pushNext gives the pushed item as JSON, and its "newstitle" is the text the service
		// should toast.
		String pushed = StandIns.newsOnTop.pushNext().getString("newstitle");
		Loopers.idleUntil(() -> pushed.equals(ShadowToast.getTextOfLatestToast()));
		// There are two toasts: the item answered at login and the one pushed title.
		assertEquals(2, ShadowToast.shownToastCount());

		NewsOnTopService service = controller.get();
		controller.destroy();
		assertFalse(service.running);
		assertTrue(service.socket.isClosed());
	}

	/**
	 * getAllStackTraces returns only live threads, so this gives the keep-alive threads still
	 * running.
	 */
	private static Set<Thread> keepAlives() {
		Set<Thread> found = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof NewsKeepAliveThread) {
				found.add(thread);
			}
		}
		return found;
	}

	@Test
	public void aSecondStartKeepsOneConnectionAndDestroyEndsItsThreads() throws Exception {
		Set<Thread> before = keepAlives();
		ServiceController<NewsOnTopService> controller = Robolectric.buildService(NewsOnTopService.class).create().startCommand(0, 1);
		NewsOnTopService service = controller.get();
		DatagramSocket first = service.socket;
		controller.startCommand(0, 2);
		Set<Thread> started = keepAlives();
		// Keep-alive threads from the other test can still be alive, so they are removed and only
		// those started here are counted.
		started.removeAll(before);
		// The second start command must reuse the running connection rather than start another
		// keep-alive thread.
		assertEquals(1, started.size());

		controller.destroy();
		assertTrue(first.isClosed());
		// The keep-alive wakes every 8 s; after a destroy it stops there.
		for (Thread keepAlive : started) {
			keepAlive.join(10000);
			assertFalse(keepAlive.isAlive());
		}
	}
}
