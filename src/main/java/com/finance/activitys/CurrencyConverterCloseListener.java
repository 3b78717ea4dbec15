/*
 * Closes the currency converter screen by calling finish on its CurrencyConverterA whenever the
 * view this listener is registered on is clicked.
 */
package com.finance.activitys;

import android.view.View;

final class CurrencyConverterCloseListener implements View.OnClickListener {
    private CurrencyConverterA activity;

    CurrencyConverterCloseListener(CurrencyConverterA currencyConverterA) {
        this.activity = currencyConverterA;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
