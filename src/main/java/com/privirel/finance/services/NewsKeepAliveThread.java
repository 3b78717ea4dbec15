package com.privirel.finance.services;

final class NewsKeepAliveThread extends Thread {

	private NewsOnTopService service;

	NewsKeepAliveThread(NewsOnTopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Ends once the service is destroyed, as the receive thread does.
		while (service.running) {
			try {
				Thread.sleep(8000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			String sendData = String.format("active" + "," + "active");
			byte[] sendBuf = sendData.getBytes();
			try {
				service.sendPacket.setData(sendBuf);
				service.socket.send(service.sendPacket);
			} catch (Exception e) {
				// keep-alive failures are ignored
			}
		}
	}
}
