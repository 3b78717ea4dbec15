/*
 * Advances the recovery screen's resend countdown by one step for each message 898 that
 * FindPswdTimerTask posts. The remaining count lives in the activity's preferences under
 * "timeback2", so the handler and the activity share one value.
 */
package com.privirel.finance.account.ui;

import android.os.Handler;
import android.os.Message;

final class FindPswdTimerHandler extends Handler
{
    private MXXXXFindPswdA activity;

    FindPswdTimerHandler(MXXXXFindPswdA mxxxxfindpswda)
    {
        activity = mxxxxfindpswda;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 898:
            // A count of 2 or more is lowered by one and shown on the disabled button, so 5
            // becomes 4. A count of 1 or below ends the countdown: it clears timeback2_start2,
            // makes the button clickable again and cancels the timer task so no further ticks
            // arrive.
            if (activity.prefs.getInt("timeback2", 0) > 1)
            {
                activity.prefs.edit().putInt("timeback2", -1 + activity.prefs.getInt("timeback2", 0)).commit();
                activity.verifyButton.setClickable(false);
                activity.verifyButton.setText((new StringBuilder(String.valueOf(activity.prefs.getInt("timeback2", 0)))).append("\u79D2\u540E\u53EF\u91CD\u65B0\u83B7\u53D6").toString());
                return;
            } else
            {
                activity.prefs.edit().putLong("timeback2_start2", 0L).commit();
                activity.verifyButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
                activity.verifyButton.setClickable(true);
                activity.timerTask.cancel();
                return;
            }
        }
    }
}
