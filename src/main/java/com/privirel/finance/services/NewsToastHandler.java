/*
 * Shows each message from the receive thread as a long toast; the service builds it during
 * construction, so it runs on the main thread.
 */
package com.privirel.finance.services;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NewsToastHandler extends Handler {

	private NewsOnTopService service;

	NewsToastHandler(NewsOnTopService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		String message = msg.getData().getString("message");
		Toast.makeText(service.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
