/*
 * On each tab switch, animates the new tab's view in and the previously shown view out, then
 * stores the new view as previous for the next switch.
 */
package com.privirel.finance.comment.ui;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {

    private M2002PriceFA activity;

    TabChangeListener(M2002PriceFA activity) {
        this.activity = activity;
    }

    public final void onTabChanged(String s) {
        activity.currentView = activity.tabHost.getCurrentView();
        activity.currentView.setAnimation(M2002PriceFA.createInAnimation());
        if (activity.previousView != null)
            activity.previousView.setAnimation(M2002PriceFA.createOutAnimation());
        activity.previousView = activity.currentView;
    }
}
