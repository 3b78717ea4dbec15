/*
 * Runs the login request in the background with a progress dialog shown, then hands the result to
 * LoginActivity.handleLoginResult.
 */
package com.privirel.finance.consult.ui;

import android.os.AsyncTask;

import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.m3002.tools.HttpApi;

final class LoginTask extends AsyncTask {

	private LoginActivity loginActivity;
	private HttpApi api;

	LoginTask(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		// Takes the account and password from the activity fields set by onClick rather than from
		// the params array.
		return HttpApi.login(loginActivity.account, loginActivity.password);
	}

	@Override
	protected final void onPreExecute() {

		api = new HttpApi();
		ProgressDialogHelper.showDialog(loginActivity.progressDialog,
				"登陆验证中...");
	}

	@Override
	protected final void onPostExecute(Object object) {
		LoginData loginData = (LoginData) object;
		// The dialog is dismissed first, since handling the result may finish the activity.
		ProgressDialogHelper.dismissDialog(loginActivity.progressDialog);

		LoginActivity.handleLoginResult(loginActivity, loginData);
	}
}
