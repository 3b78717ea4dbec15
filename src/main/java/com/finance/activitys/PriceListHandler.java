/*
 * Runs the price tab's deferred UI work on the handler's thread. Message 924 opens the drawer, and
 * message 926 scrolls the market strip and selects a market.
 */
package com.finance.activitys;

import android.os.Handler;
import android.os.Message;

final class PriceListHandler extends Handler {
    private Tab_PriceListA tab;

    PriceListHandler(Tab_PriceListA tab_PriceListA) {
        this.tab = tab_PriceListA;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 924:
                // The selecting flag suppresses one open: a set flag is cleared and the drawer
                // stays as it is.
                if (!this.tab.selecting) {
                    this.tab.drawerLayout.openDrawer(this.tab.leftDrawer);
                    this.tab.drawerClosed = false;
                    return;
                }
                this.tab.selecting = false;
                return;
            default:
                return;
            case 926:
                // The strip scrolls to the offset for the next index, arg1 + 1, and market arg1 is
                // selected.
                this.tab.marketScroll.smoothScrollTo(this.tab.scrollOffsetFor(message.arg1 + 1), 0);
                this.tab.selectMarket(message.arg1);
                return;
        }
    }
}
