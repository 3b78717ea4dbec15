package com.finance.udp;

import android.support.v4.app.AppUtils;

final class ManagerStartThread extends Thread {

	private UdpManager manager;
	ManagerStartThread (UdpManager manager, String name){
		super(name);
		this.manager = manager;
	}
	@Override
	public final void run() {
		// AppUtils.subscribeQuotes must succeed before any thread is created. Failures are swallowed and leave the
		// manager without threads; so does a stop that came first, and its socket is closed.
		try {
			AppUtils.subscribeQuotes(manager.code);
			synchronized (manager) {
				if (manager.stopped) {
					AppUtils.closeQuoteSocket();
					return;
				}
				manager.receiveThread = new UdpReceiveThread(manager.listener, manager.parser,
						manager.handler);
				manager.receiveThread.setRunning(true);
				manager.receiveThread.start();
				manager.keepAliveThread = new KeepAliveThread();
				manager.keepAliveThread.setRunning(true);
				manager.keepAliveThread.start();
			}
		} catch (Exception e) {
		}
	}
}
