/*
 * Timer tick that does no work itself and only posts the alert message to the service's handler.
 */
package com.privirel.finance.services;

import java.util.TimerTask;

final class AlertPriceTimerTask extends TimerTask {

	private AlertPriceS service;

	AlertPriceTimerTask(AlertPriceS service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.handler.sendEmptyMessage(927);
	}
}
