package com.finance.activitys;

import android.support.v4.widget.k;

/**
 * Keeps drawerClosed in step with the drawer: callback a sets it true, and b sets it false.
 */
final class PriceListScrollListener implements k {
    private Tab_PriceListA tab;

    PriceListScrollListener(Tab_PriceListA tab_PriceListA) {
        this.tab = tab_PriceListA;
    }

    @Override // android.support.v4.widget.k
    public final void a() {
        this.tab.drawerClosed = true;
    }

    @Override // android.support.v4.widget.k
    public final void b() {
        this.tab.drawerClosed = false;
    }
}
