/*
 * Background task that logs the stored user out and returns the server reply as its result. It
 * reads the user id and token from the activity's preferences, each defaulting to an empty string.
 */
package com.privirel.finance.account.ui;

import android.os.AsyncTask;

import com.privirel.finance.m3002.tools.HttpApi;

final class LoadUserTask extends AsyncTask {

	private HttpApi client;
	private MXXXXUserA activity;

	LoadUserTask(MXXXXUserA activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return HttpApi.logout(activity.preferences.getString("user_id", ""), activity.preferences.getString("token", ""));
	}

	@Override
	protected final void onPreExecute() {
		this.client = new HttpApi();
	}
}
