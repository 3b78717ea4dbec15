package com.finance.udp;

import android.support.v4.app.g;

public final class KeepAliveThread extends Thread{
	
	private volatile boolean running;
	public final void setRunning(boolean running) {
		this.running = running;
	}
	@Override
	public final void run() {
		while (running) {
			try {
				// Sends every 10 seconds. Any exception, including an interrupt from stop, ends
				// the thread.
				sleep(10000L);
				if (g.g == null) {
					continue;
				}

				if (g.g.isClosed()) {
					continue;
				}
				g.i.setData(g.f);
				g.g.send(g.i);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
