/*
 * Signs in for MXXXXLoginA on a worker thread by passing the activity's account and password to
 * HttpApi.login while the progress dialog is shown. Once the dialog is dismissed, the LoginData
 * result goes to MXXXXLoginA.onLoginResult.
 */
package com.privirel.finance.account.ui;

import android.os.AsyncTask;

import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.m3002.tools.HttpApi;

final class LoginTask extends AsyncTask
{
    private HttpApi client;
    private MXXXXLoginA activity;

    LoginTask(MXXXXLoginA mxxxxloginA)
    {
        activity = mxxxxloginA;
    }

    protected final Object doInBackground(Object params[])
    {
        return HttpApi.login(activity.account, activity.password);
    }

    protected final void onPostExecute(Object result)
    {
        LoginData logindata = (LoginData)result;
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        MXXXXLoginA.onLoginResult(activity, logindata);
    }

    protected final void onPreExecute()
    {
        client = new HttpApi();
        ProgressDialogHelper.showDialog(activity.progressDialog, "\u9A8C\u8BC1\u4E2D...");
    }
}
