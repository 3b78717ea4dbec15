/*
 * Prepares the alert service off the main thread. It aims the intent at the price-check service
 * and loads every stored alert through the DAO, which is then closed. Last, it schedules the timer
 * task to fire at once and then every 20 seconds.
 */
package com.privirel.finance.services;

import android.content.Intent;
import android.os.Bundle;

import com.finance.database.PriceAlertDao;

import java.util.Timer;

final class AlertPriceInitThread extends Thread {

	private AlertPriceS service;

	AlertPriceInitThread(AlertPriceS service) {
		this.service = service;
	}

	@Override
	public final void run() {
		super.run();
		service.intent = new Intent(service, ChargeAlertPriceIS.class);
		service.bundle = new Bundle();

		service.cache = new PriceAlertDao(service.getApplicationContext());
		service.alerts = service.cache.queryAllPrices();
		service.cache.close();
		service.cache = null;

		service.timerTask = new AlertPriceTimerTask(service);

		service.timer = new Timer();
		service.timer.schedule(service.timerTask, 0, 20000);
	}
}
