package com.privirel.finance.account.ui;

import android.os.AsyncTask;

import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.m3002.tools.DialogHelper;
import com.privirel.finance.m3002.tools.HttpApi;

final class UpdateTask extends AsyncTask {

	private HttpApi client;
	private MXXXXUserA activity;

	UpdateTask(MXXXXUserA activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] password = (String[]) params;
		return HttpApi.modifyPassword(activity.preferences.getString("token", ""), activity.preferences.getString("user_id", ""), password[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		LoginData data = (LoginData) result;
		DialogHelper.dismissProgress(activity.progressDialog);
		MXXXXUserA.showUpdateResult(activity, data);
	}

	@Override
	protected final void onPreExecute() {
		this.client = new HttpApi();
		DialogHelper.showProgress(activity.progressDialog, "验证中...");
	}
}
