/*
 * Copies every check change of the switch it is registered on into AlertPriceA.change100Enabled,
 * so that field matches the switch's checked state after each toggle.
 */
package com.finance.activitys;

import android.widget.CompoundButton;

final class AlertPriceThirdSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private AlertPriceA activity;

    AlertPriceThirdSwitchListener(AlertPriceA alertPriceA) {
        this.activity = alertPriceA;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.change100Enabled = isChecked;
    }
}
