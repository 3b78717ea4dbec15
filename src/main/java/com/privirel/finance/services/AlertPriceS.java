/*
 * Repeats price-alert checks in the background. onCreate starts a thread that loads the alerts and
 * starts a timer. Each tick posts to the handler, which stops the service when no alerts remain or
 * starts the quote-check service. The package-visible fields are shared with those helpers and
 * cleared in onDestroy.
 */
package com.privirel.finance.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.finance.database.PriceAlertDao;
import com.privirel.finance.model.AlertPrice;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AlertPriceS extends Service {

	Timer timer;
	TimerTask timerTask;
	PriceAlertDao cache;
	ArrayList<AlertPrice> alerts;
	Intent intent;
	Bundle bundle;

	/**
	 * Built during construction on the main thread, so ticks are handled there.
	 */
	Handler handler = new AlertPriceHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new AlertPriceInitThread(this).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both are null when the init thread has not got to them yet. Cancelling the timer also
		// ends its thread.
		if (this.timerTask != null) {
			this.timerTask.cancel();
		}
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = null;
		this.timerTask = null;
		this.cache = null;
		this.alerts = null;
		this.intent = null;
		this.bundle = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}

}
