/*
 * Timer callback, run on the Timer's background thread, that polls for new chat messages from
 * pageIndex. It skips the tick while pageIndex is "0" or while an image upload has cleared
 * initialized.
 */
package com.privirel.finance.consult.ui;

import com.privirel.finance.MyApplication;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask {

    private M3002ChatA chatActivity;

    PollTimerTask(M3002ChatA activity) {
        chatActivity = activity;
    }

    @Override
    public final void run() {
        MyApplication.manager.log("TimerTask->" + chatActivity.pageIndex);
        if ((!"0".equals(chatActivity.pageIndex)) && (chatActivity.initialized)) {
            M3002ChatA.pollMessages(chatActivity, chatActivity.userId, chatActivity.adviserId, chatActivity.pageIndex);
        }
    }
}
