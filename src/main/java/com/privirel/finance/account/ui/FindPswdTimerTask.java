/*
 * Each Timer tick posts message 898 to the activity's handler, so FindPswdTimerHandler changes the
 * views on the handler's thread instead of the Timer thread.
 */
package com.privirel.finance.account.ui;

import com.privirel.finance.MyApplication;

import java.util.TimerTask;

final class FindPswdTimerTask extends TimerTask
{
    private MXXXXFindPswdA activity;

    FindPswdTimerTask(MXXXXFindPswdA mxxxxfindpswda)
    {
        activity = mxxxxfindpswda;
    }

    public final void run()
    {
        MyApplication.manager.log("MyTimerTask");
        activity.handler.sendEmptyMessage(898);
    }
}
