/*
 * Copies every check change of the switch it is registered on into AlertPriceA.belowEnabled, so
 * that field matches the switch's checked state after each toggle.
 */
package com.finance.activitys;

import android.widget.CompoundButton;

final class AlertPriceSecondSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private AlertPriceA activity;

    AlertPriceSecondSwitchListener(AlertPriceA alertPriceA) {
        this.activity = alertPriceA;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.belowEnabled = isChecked;
    }
}
