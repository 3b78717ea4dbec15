/*
 * Each tick of the activity's Timer logs a tag and posts message 898 to the activity's handler, so
 * RegisterTimerHandler makes the view changes on the main thread.
 */
package com.privirel.finance.account.ui;

import com.privirel.finance.MyApplication;

import java.util.TimerTask;

final class RegisterTimerTask extends TimerTask
{
    private MXXXXRegisterA activity;

    RegisterTimerTask(MXXXXRegisterA mxxxxregistera)
    {
        activity = mxxxxregistera;
    }

    public final void run()
    {
    	MyApplication.manager.log("MyTimerTask");
        activity.handler.sendEmptyMessage(898);
    }
}
