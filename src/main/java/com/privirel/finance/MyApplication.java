/*
 * Creates the shared TraceLogger once when the process starts and keeps it in a static field that
 * the share listeners log through.
 */
package com.privirel.finance;

import android.app.Application;

import com.privirel.finance.network.TraceLogger;

public class MyApplication extends Application {
	public static TraceLogger manager;

	@Override
	public void onCreate() {
		super.onCreate();
		manager = TraceLogger.getInstance();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
