/*
 * For each tick message, packs the service's alert list into its intent and starts the price-check
 * service.
 */
package com.privirel.finance.services;

import android.os.Handler;
import android.os.Message;

final class AlertPriceHandler extends Handler {

	private AlertPriceS service;

	AlertPriceHandler(AlertPriceS service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 927:
			service.bundle.putSerializable("list", service.alerts);
			service.intent.putExtras(service.bundle);
			// no alerts left: stop, otherwise hand the list to the price check
			if (service.alerts != null && service.alerts.size() <= 0) {
				service.stopSelf();
			} else {
				service.startService(service.intent);
			}
			break;
		}
	}
}
