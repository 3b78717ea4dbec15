/*
 * Blocks on NewsPushClient.socket for datagrams, logs each one's text trimmed and passes it to the
 * listener. Errors are printed and the loop continues, so only setRunning(false) ends it.
 */
package com.finance.udp;

import android.os.Handler;
import android.support.v4.app.NewsPushClient;

import com.privirel.finance.MyApplication;
import com.finance.listener.UdpListener;
import com.privirel.finance.network.DataFetcher;

public final class AltReceiveThread extends Thread {

	private volatile boolean running;

	private UdpListener listener;

	/**
	 * Constructor
	 * @param udpListener
	 * @param parser
	 * @param handler
	 */
	public AltReceiveThread(UdpListener udpListener, final DataFetcher parser,
			final Handler handler) {
		listener = udpListener;
	}
	public final void setRunning(boolean running) {
		this.running = running;
	}
	@Override
	public final void run() {
		String str;

		while (running) {
			try {
				if (NewsPushClient.socket == null) {
					continue;
				}
				if (NewsPushClient.socket.isClosed()) {
					continue;
				}
				NewsPushClient.clearReceivePacket();
				NewsPushClient.socket.receive(NewsPushClient.receivePacket);
				// Exactly the first 1000 bytes are decoded with the default charset, so the
				// receive buffer must be at least that long; the untrimmed string goes to the
				// listener.
				str = new String(NewsPushClient.receivePacket.getData(), 0, 1000);
				
				MyApplication.manager.log("UDPThread_freshnews - run -> " + str.trim());
				if (listener != null) {
					listener.onUdpMessage(str);
				}
				if (str.indexOf("{") >= 0) {
					str.indexOf("}");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
