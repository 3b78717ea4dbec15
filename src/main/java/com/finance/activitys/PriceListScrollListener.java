package com.finance.activitys;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Keeps drawerClosed in step with the drawer: closing sets it true, and opening sets it false.
 */
final class PriceListScrollListener extends DrawerLayout.SimpleDrawerListener {
    private Tab_PriceListA tab;

    PriceListScrollListener(Tab_PriceListA tab_PriceListA) {
        this.tab = tab_PriceListA;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        this.tab.drawerClosed = true;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        this.tab.drawerClosed = false;
    }
}
