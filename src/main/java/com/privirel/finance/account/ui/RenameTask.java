/*
 * Changes the signed-in user's display name in the same way as the password task: the progress
 * dialog shows first, the stored token and user_id go with the new name to modifyName, and the
 * LoginData reply reaches onRenameResult after the dialog is dismissed.
 */
package com.privirel.finance.account.ui;

import android.os.AsyncTask;

import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.m3002.tools.HttpApi;

final class RenameTask extends AsyncTask {

	private HttpApi client;
	private MXXXXUserA activity;

	RenameTask(MXXXXUserA activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The new name is the first element of the String array given to execute.
		String[] param = (String[]) params;
		return HttpApi.modifyName(activity.preferences.getString("token", ""), activity.preferences.getString("user_id", ""), param[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		LoginData data = (LoginData) result;
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		MXXXXUserA.onRenameResult(activity, data);
	}

	@Override
	protected final void onPreExecute() {
		this.client = new HttpApi();
		ProgressDialogHelper.showDialog(activity.progressDialog, "验证中...");
	}
}
