/*
 * Copies every check change of the switch it is registered on into AlertPriceA.aboveEnabled, so
 * that field matches the switch's checked state after each toggle.
 */
package com.finance.activitys;

import android.widget.CompoundButton;

final class AlertPriceFirstSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private AlertPriceA activity;

    AlertPriceFirstSwitchListener(AlertPriceA alertPriceA) {
        this.activity = alertPriceA;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.aboveEnabled = isChecked;
    }
}
