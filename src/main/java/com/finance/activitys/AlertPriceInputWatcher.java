package com.finance.activitys;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only afterTextChanged is forwarded, to limitChange100Input, so the activity sees the full text once
 * per edit. The other two callbacks do nothing.
 */
final class AlertPriceInputWatcher implements TextWatcher {
    private AlertPriceA activity;

    AlertPriceInputWatcher(AlertPriceA alertPriceA) {
        this.activity = alertPriceA;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AlertPriceA.limitChange100Input(this.activity, editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
