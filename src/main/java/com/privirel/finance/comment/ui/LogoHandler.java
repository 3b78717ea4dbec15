/*
 * Turns splash-screen messages into actions on the splash activity: message 273 routes to the next
 * screen, 546 finishes the activity, and other codes are ignored.
 */
package com.privirel.finance.comment.ui;

import android.os.Handler;
import android.os.Message;

final class LogoHandler extends Handler {
    private M2002LogoView logo;

    LogoHandler(M2002LogoView logo) {
        this.logo = logo;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 273:
                this.logo.routeToNextScreen();
                return;
            case 546:
                this.logo.finish();
                return;
            default:
                return;
        }
    }
}
