/*
 * Reads quote datagrams from AppUtils.quoteSocket and turns them into PriceData with the
 * DataFetcher that UdpManager supplies. Errors are printed and the loop keeps going until
 * setRunning(false).
 */
package com.finance.udp;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.AppUtils;

import com.finance.listener.UdpListener;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;

/**
 * Each pass sleeps 500 ms, then skips while AppUtils.quoteSocket is null or closed. Parsed quotes are posted to the
 * handler as message 903.
 */
public final class UdpReceiveThread extends Thread {

	private volatile boolean running;

	private UdpListener listener;
	private Handler handler;
	private DataFetcher parser;

	/**
	 * Constructor
	 * @param udpListener
	 * @param parser
	 * @param handler
	 */
	public UdpReceiveThread(UdpListener udpListener, final DataFetcher parser,
			final Handler handler) {
		listener = udpListener;
		this.handler = handler;
		this.parser = parser;
	}
	public final void setRunning(boolean running) {
		this.running = running;
	}
	@Override
	public final void run() {
		String str;
		Message message;

		while (running) {
			try {
				sleep(500L);
				if (AppUtils.quoteSocket == null) {
					continue;
				}
				if (AppUtils.quoteSocket.isClosed()) {
					continue;
				}
				AppUtils.clearQuoteReceivePacket();
				AppUtils.quoteSocket.receive(AppUtils.quoteReceivePacket);
				// Exactly the first 1000 bytes are decoded, so the receive buffer must be at least
				// that long.
				str = new String(AppUtils.quoteReceivePacket.getData(), 0, 1000);

				PriceData data = null;
				// Text lacking either brace is not parsed and produces no callback or message.
				if ((str.indexOf("{") >= 0) && (str.indexOf("}") >= 0)) {
					data = this.parser.parseQuote(str);
				}
				// Checking running again drops a quote that arrives after stop, so no message
				// reaches the fragment once it is paused; the listener gets the raw string.
				if (data != null && running) {
					if (listener != null) {
						listener.onUdpMessage(str);
					}
					message = handler.obtainMessage();
					message.what = 903;
					message.obj = data;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
