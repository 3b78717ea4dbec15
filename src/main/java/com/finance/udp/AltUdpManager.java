/*
 * Owns the push-client receive and keep-alive threads: start hands setup to AltStartThread, and
 * stop closes the shared socket and halts both threads. stop and AltStartThread lock this object,
 * so a stop either finds the threads or is seen by setup before it creates them.
 */
package com.finance.udp;

import android.os.Handler;
import android.support.v4.app.NewsPushClient;

import com.privirel.finance.MyApplication;
import com.finance.listener.UdpListener;
import com.privirel.finance.network.DataFetcher;

public final class AltUdpManager {

	AltReceiveThread receiveThread;
	AltKeepAliveThread keepAliveThread;

	String code = null;
	UdpListener listener;
	DataFetcher parser;
	Handler handler;
	boolean stopped;

	public AltUdpManager(final String code, final UdpListener listener, final DataFetcher fetcher,
			final Handler handler) {
		// Only the listener is kept; code, parser and handler stay null.
		this.listener = listener;
		this.parser = null;
		this.handler = null;
	}
	public final void start() {
		// A refresh starts the same manager again after stopping it.
		stopped = false;
		new AltStartThread(this, "onResume").start();
	}
	public final synchronized void stop() {
		stopped = true;
		// Close socket
		if (NewsPushClient.socket != null) {
			// Closing the socket first makes a blocked receive in the receive thread fail, so that
			// thread can then see running as false.
			NewsPushClient.socket.close();
			NewsPushClient.socket = null;
		}
		if (receiveThread != null) {
			receiveThread.setRunning(false);
			try {
				receiveThread.interrupt();
			} catch (Exception e) {
				MyApplication.manager.log("Exception");
			}finally{
				receiveThread = null;
			}
		}
		if (keepAliveThread != null) {
			keepAliveThread.setRunning(false);
			try {
				keepAliveThread.interrupt();
			} catch (Exception e) {
				MyApplication.manager.log("Exception");
			}finally{
				keepAliveThread = null;
			}
		}
	}
}
