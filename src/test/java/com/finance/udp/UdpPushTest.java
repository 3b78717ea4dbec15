/*
 * Tests the two push managers in the udp package. UdpManager delivers quote updates for a
 * subscribed code to a Handler as message 903, and AltUdpManager hands pushed news text to a
 * UdpListener. Each test first closes the static socket it depends on, AppUtils.quoteSocket or
 * NewsPushClient.socket, then starts the manager, waits a bounded time for output and stops it.
 * The last test checks that a stop right after start leaves no threads or sockets once the
 * onResume setup threads end.
 */
package com.finance.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NewsPushClient;
import android.support.v4.app.AppUtils;

import com.finance.listener.UdpListener;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class UdpPushTest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	@Test
	public void subscribedQuoteReachesTheHandlerAsMessage903() throws Exception {
		final BlockingQueue<Message> messages = new LinkedBlockingQueue<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain(msg) copies the message, because the looper recycles the original
				// once handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		};
		UdpManager manager = new UdpManager("XAU", null, new DataFetcher(), handler);
		AppUtils.closeQuoteSocket();
		manager.start();
		Message msg = null;
		// Each round advances the main looper by 100 ms so the handler can run, then polls 50 ms
		// for a copied message; 100 rounds cap the wait, and the loop ends at the first message.
		for (int i = 0; i < 100 && msg == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			msg = messages.poll(50, TimeUnit.MILLISECONDS);
		}
		manager.stop();
		assertNotNull("no quote pushed", msg);
		assertEquals(903, msg.what);
		PriceData quote = (PriceData) msg.obj;
		assertEquals("XAU", quote.getPriceCode());
		assertEquals("WGJS", quote.getPriceTTJmid());
		// stop() must also have cleared the shared quote socket.
		assertNull(AppUtils.quoteSocket);
	}

	@Test
	public void pushedNewsItemReachesTheListener() throws Exception {
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		AltUdpManager manager = new AltUdpManager(null, new UdpListener() {
			@Override
			public void onUdpMessage(String message) {
				received.add(message);
			}
		}, null, null);
		// Clearing the static socket first means the test starts with none left over from another
		// test.
		NewsPushClient.closeSocket();
		manager.start();
		// An item is expected on login before anything is pushed; the second poll must then see
		// the item that StandIns.news.pushNext() sent.
		String first = received.poll(10, TimeUnit.SECONDS);
		assertNotNull("no item on login", first);
		JSONObject pushed = StandIns.news.pushNext();
		String next = received.poll(10, TimeUnit.SECONDS);
		manager.stop();
		assertNotNull("no pushed item", next);
		// The received text is trimmed before parsing, and its newsid must match the pushed one.
		assertEquals(pushed.getString("newsid"), new JSONObject(next.trim()).getString("newsid"));
		assertTrue(first.contains("newsid"));
	}

	/** As a screen paused right after it resumed: setup that ends after the stop starts nothing. */
	@Test
	public void aStopRightAfterTheStartLeavesNoThreadAndNoSocket() throws Exception {
		UdpManager quotes = new UdpManager("XAU", null, new DataFetcher(), new Handler(Looper.getMainLooper()));
		AltUdpManager news = new AltUdpManager(null, null, null, null);
		AppUtils.closeQuoteSocket();
		NewsPushClient.closeSocket();
		quotes.start();
		news.start();
		quotes.stop();
		news.stop();
		// Setup runs on threads named onResume; joining each, for up to 10 s, lets it see the stop
		// before the fields are checked.
		for (Thread setup : Thread.getAllStackTraces().keySet()) {
			if ("onResume".equals(setup.getName())) {
				setup.join(10000);
			}
		}
		assertNull(quotes.receiveThread);
		assertNull(quotes.keepAliveThread);
		assertNull(news.receiveThread);
		assertNull(news.keepAliveThread);
		assertNull(AppUtils.quoteSocket);
		assertNull(NewsPushClient.socket);
	}
}
