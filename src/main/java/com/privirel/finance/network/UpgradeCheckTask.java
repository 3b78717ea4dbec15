/*
 * Background task that calls NetworkChecker.fetchUpgradeInfo with a fixed address off the UI
 * thread. onPostExecute runs on the UI thread, casts the result to String and passes it to the
 * window's handleUpgradeResult; the params passed to execute are ignored.
 */
package com.privirel.finance.network;

import android.os.AsyncTask;

/**
 * 系统升级检查
 * 
 */
final class UpgradeCheckTask extends AsyncTask<Object, Object, Object> {
	private MainActivity parWind;

	UpgradeCheckTask(MainActivity window) {
		parWind = window;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return NetworkChecker.fetchUpgradeInfo("http://m.quotes.example/Upgrade.aspx?ver=DEMOAPP_ANDROID_V1.0.1");
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String result = (String) obj;
		super.onPostExecute(result);
		
		parWind.handleUpgradeResult(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
