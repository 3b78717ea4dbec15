/*
 * Every 10 seconds sends the quote keep-alive packet on AppUtils.quoteSocket, skipping while it is
 * null or closed; any exception, including an interrupt during sleep from UdpManager.stop, ends
 * the thread.
 */
package com.finance.udp;

import android.support.v4.app.AppUtils;

public final class KeepAliveThread extends Thread{
	
	private volatile boolean running;
	public final void setRunning(boolean running) {
		this.running = running;
	}
	@Override
	public final void run() {
		while (running) {
			try {
				sleep(10000L);
				if (AppUtils.quoteSocket == null) {
					continue;
				}

				if (AppUtils.quoteSocket.isClosed()) {
					continue;
				}
				AppUtils.quoteKeepAlivePacket.setData(AppUtils.keepAliveBytes);
				AppUtils.quoteSocket.send(AppUtils.quoteKeepAlivePacket);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
