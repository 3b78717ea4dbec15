package com.finance.udp;

import android.support.v4.app.L;

public final class AltKeepAliveThread extends Thread{
	private volatile boolean running;
	public final void setRunning(boolean running) {
		this.running = running;
	}
	@Override
	public final void run() {
		while (running) {
			try {
				// Sends every 60 seconds. Any exception, including an interrupt from stop, ends
				// the thread.
				sleep(60000L);
				if (L.c_3 == null) {
					continue;
				}

				if (L.c_3.isClosed()) {
					continue;
				}
				L.e.setData(L.b);
				L.c_3.send(L.e);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
