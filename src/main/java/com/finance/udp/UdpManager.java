package com.finance.udp;

import android.os.Handler;
import android.support.v4.app.AppUtils;

import com.privirel.finance.MyApplication;
import com.finance.listener.UdpListener;
import com.privirel.finance.network.DataFetcher;

/**
 * Holds one receive thread and one keep-alive thread for a code. A new instance is built on each
 * resume.
 */
public final class UdpManager {

	UdpReceiveThread receiveThread;
	KeepAliveThread keepAliveThread;

	String code;
	UdpListener listener;
	DataFetcher parser;
	Handler handler;
	boolean stopped;

	/**
	 * Constructor
	 * @param code, code to initiate managers
	 * @param listener
	 * @param fetcher
	 * @param handler
	 */
	public UdpManager(final String code, final UdpListener listener, final DataFetcher fetcher,
			final Handler handler) {
		MyApplication.manager.log("code->" + code);
		this.code = code;
		this.listener = listener;
		this.parser = fetcher;
		this.handler = handler;
	}
	
	/**
	 * Starts the receive and keep-alive threads
	 */
	public final void start() {
		// Setup runs on its own thread, so start returns before the threads exist; a stop that
		// comes too soon finds them null and marks the manager stopped, so setup starts none.
		new ManagerStartThread(this, "onResume").start();
	}
	/**
	 * Stop
	 */
	public final synchronized void stop() {
		stopped = true;
		// Close socket
		if (AppUtils.quoteSocket != null) {
			// Closing first makes a blocked receive fail. Setting it to null makes both loops skip
			// until the next start.
			AppUtils.quoteSocket.close();
			AppUtils.quoteSocket = null;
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
