/*
 * Every 60 seconds sends the push client's keep-alive packet on NewsPushClient.socket, skipping
 * rounds while the socket is null or closed. Any exception, including the interrupt from
 * AltUdpManager.stop during sleep, ends the thread.
 */
package com.finance.udp;

import android.support.v4.app.NewsPushClient;

public final class AltKeepAliveThread extends Thread{
	private volatile boolean running;
	public final void setRunning(boolean running) {
		this.running = running;
	}
	@Override
	public final void run() {
		while (running) {
			try {
				sleep(60000L);
				if (NewsPushClient.socket == null) {
					continue;
				}

				if (NewsPushClient.socket.isClosed()) {
					continue;
				}
				NewsPushClient.keepAlivePacket.setData(NewsPushClient.keepAliveBytes);
				NewsPushClient.socket.send(NewsPushClient.keepAlivePacket);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
