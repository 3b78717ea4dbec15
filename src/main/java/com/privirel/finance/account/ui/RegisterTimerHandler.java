/*
 * Runs the registration screen's code-request countdown on the main thread. Each message 898 from
 * RegisterTimerTask lowers the "timeback" value in preferences and shows it on the disabled verify
 * button until the count reaches 1.
 */
package com.privirel.finance.account.ui;

import android.os.Handler;
import android.os.Message;

import com.privirel.finance.MyApplication;

final class RegisterTimerHandler extends Handler
{
    private MXXXXRegisterA activity;

    RegisterTimerHandler(MXXXXRegisterA mxxxxregistera)
    {
        activity = mxxxxregistera;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 898:
            // When the count is 2 it is lowered to 1 and shown. The next tick sees 1, so it clears
            // timeback_start, which stops onResume from restarting the countdown, then makes the
            // button clickable again and cancels the current timer task.
            if (activity.preferences.getInt("timeback", 0) > 1)
            {
                activity.preferences.edit().putInt("timeback", -1 + activity.preferences.getInt("timeback", 0)).commit();
                activity.verifyButton.setClickable(false);
                activity.verifyButton.setText((new StringBuilder(String.valueOf(activity.preferences.getInt("timeback", 0)))).append("\u79D2\u540E\u53EF\u91CD\u65B0\u83B7\u53D6").toString());
                return;
            } else
            {
            	MyApplication.manager.log("\u7ed3\u675f");
                activity.preferences.edit().putLong("timeback_start", 0L).commit();
                activity.verifyButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
                activity.verifyButton.setClickable(true);
                activity.timerTask.cancel();
                return;
            }
        }
    }
}
