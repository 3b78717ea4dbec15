/*
 * Opens an exchange dialog for the tapped currency row. It reads name, rate, RMB value, money and
 * code from the activity's rates list, plus the activity's converting value.
 */
package com.finance.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.privirel.finance.R;
import com.valrifen.finance.view.ExchangeDialog;

final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    private CurrencyConverterA activity;

    CurrencyItemClickListener(CurrencyConverterA currencyConverterA) {
        this.activity = currencyConverterA;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes rates directly, which matches the row order RmbPriceAdapter uses. The
        // new dialog is kept in rateAdapter, replacing any earlier one.
        this.activity.rateAdapter = new ExchangeDialog(this.activity, R.style.customDialog, R.layout.customdialog, this.activity.rates.get(i).getName(), this.activity.rates.get(i).getRate(), this.activity.rates.get(i).getRmb(), this.activity.rates.get(i).getMoney(), this.activity.converting, this.activity.rates.get(i).getCode());
        this.activity.rateAdapter.show();
    }
}
