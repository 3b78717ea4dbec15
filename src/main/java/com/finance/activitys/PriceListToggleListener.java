/*
 * Toggles the market drawer from the tab's drawerClosed flag. PriceListScrollListener also updates
 * that flag when the drawer is dragged.
 */
package com.finance.activitys;

import android.view.View;

final class PriceListToggleListener implements View.OnClickListener {
    private Tab_PriceListA tab;

    PriceListToggleListener(Tab_PriceListA tab_PriceListA) {
        this.tab = tab_PriceListA;
    }

    @Override
    public final void onClick(View view) {
        if (this.tab.drawerClosed) {
            this.tab.drawerLayout.openDrawer(this.tab.leftDrawer);
        } else {
            this.tab.drawerLayout.closeDrawer(this.tab.leftDrawer);
        }
        // The flag flips right away rather than waiting for the drawer callback, so a second quick
        // tap reverses the action.
        this.tab.drawerClosed = !this.tab.drawerClosed;
    }
}
