/*
 * Requests a password-recovery code for MXXXXFindPswdA without blocking the UI thread.
 * onPreExecute shows the activity's progress dialog. doInBackground passes the activity's account
 * to HttpApi.requestFindPasswordVerify. onPostExecute casts the result to LoginData, dismisses the
 * dialog and hands the result to MXXXXFindPswdA.onVerifyCodeResult.
 */
package com.privirel.finance.account.ui;

import android.os.AsyncTask;

import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.m3002.tools.HttpApi;

final class FindPswdCodeTask extends AsyncTask
{
    private HttpApi client;
    private MXXXXFindPswdA activity;

    FindPswdCodeTask(MXXXXFindPswdA mxxxxfindpswda)
    {
        activity = mxxxxfindpswda;
    }

    protected final Object doInBackground(Object params[])
    {
        // activity.account is read here on the worker thread, so the activity must set it before
        // the task is executed.
        return HttpApi.requestFindPasswordVerify(activity.account);
    }

    protected final void onPostExecute(Object result)
    {
        LoginData logindata = (LoginData)result;
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        MXXXXFindPswdA.onVerifyCodeResult(activity, logindata);
    }

    protected final void onPreExecute()
    {
        client = new HttpApi();
        ProgressDialogHelper.showDialog(activity.progressDialog, "\u8BF7\u7A0D\u7B49...");
    }
}
