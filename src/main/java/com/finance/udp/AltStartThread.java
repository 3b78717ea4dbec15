package com.finance.udp;

import android.support.v4.app.NewsPushClient;

import com.privirel.finance.MyApplication;

final class AltStartThread extends Thread {

	private AltUdpManager manager;
	AltStartThread (AltUdpManager manager, String name){
		super(name);
		this.manager = manager;
	}
	@Override
	public final void run() {
		// Logs and passes the code, which AltUdpManager leaves null. Failures are swallowed and
		// leave no threads; so does a stop that came first, and its socket is closed.
		try {
			MyApplication.manager.log("code->" + manager.code);
			NewsPushClient.login(manager.code);
			synchronized (manager) {
				if (manager.stopped) {
					NewsPushClient.closeSocket();
					return;
				}
				manager.receiveThread = new AltReceiveThread(manager.listener, manager.parser,
						manager.handler);
				manager.receiveThread.setRunning(true);
				manager.receiveThread.start();
				manager.keepAliveThread = new AltKeepAliveThread();
				manager.keepAliveThread.setRunning(true);
				manager.keepAliveThread.start();
			}
		} catch (Exception e) {
		}
	}
}
