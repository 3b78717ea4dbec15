/*
 * Requests a mobile verification code for the registering phone number: onPreExecute shows the
 * progress dialog, doInBackground calls requestMobileVerify, and onPostExecute dismisses the
 * dialog and passes the LoginData reply to MXXXXRegisterA.onVerifyCodeResult.
 */
package com.privirel.finance.account.ui;

import android.os.AsyncTask;

import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.m3002.tools.HttpApi;

final class RegisterCodeTask extends AsyncTask {

	private HttpApi client;
	private MXXXXRegisterA activity;

	RegisterCodeTask(MXXXXRegisterA activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Takes no params, so the phone must be set on the activity before execute.
		return HttpApi.requestMobileVerify(activity.phone);
	}

	@Override
	protected final void onPostExecute(Object result) {
		LoginData data = (LoginData) result;
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		MXXXXRegisterA.onVerifyCodeResult(activity, data);
	}

	@Override
	protected final void onPreExecute() {
		this.client = new HttpApi();
		ProgressDialogHelper.showDialog(activity.progressDialog, "请稍等...");
	}
}
