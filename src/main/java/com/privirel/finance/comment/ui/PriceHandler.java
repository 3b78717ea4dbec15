/*
 * Dispatches numeric message codes from worker threads such as AddOptionalThread onto the thread
 * that created this handler, where the price activity's views can be touched.
 */
package com.privirel.finance.comment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privirel.finance.model.PriceData;

final class PriceHandler extends Handler {
    PriceHandler(M2002PriceFA act) {
        activity = act;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            // 912 redraws from the activity's cached latestPrice, while 913 uses the PriceData
            // carried in the message itself.
            case 912:
                activity.updatePrice(activity.latestPrice);
                break;
            case 913:
                activity.updatePrice((PriceData) message.obj);
                break;
            // 916 and 915 are the already-listed and saved results sent by AddOptionalThread.
            case 916:
                Toast.makeText(activity.getApplicationContext(),
                        "\u6211\u7684\u81EA\u9009\u4E2D\u5DF2\u6709\u6B64\u9879\u3002", Toast.LENGTH_LONG)
                        .show();
                break;
            case 915:
                Toast.makeText(activity.getApplicationContext(),
                        "\u5DF2\u6DFB\u52A0\u5230\u6211\u7684\u81EA\u9009\u4E2D\u3002", Toast.LENGTH_LONG)
                        .show();
                break;
            case 914:
                activity.handleLoadFailure();
                break;
        }
    }

    private M2002PriceFA activity;
}
