package com.finance.activitys;

import android.os.AsyncTask;

import com.privirel.finance.model.RmbPrice;
import com.privirel.finance.network.ProgressDialogHelper;

import java.util.List;

final class RmbPriceLoadTask extends AsyncTask {
    private CurrencyConverterA activity;
    private List<RmbPrice> rates;

    RmbPriceLoadTask(CurrencyConverterA currencyConverterA) {
        this.activity = currencyConverterA;
    }

    /**
     * Runs on the background thread. On any exception, rates keeps its previous value and the
     * error is only printed; the list reads them once onPostExecute hands them over.
     */
    private Void loadRates() {
        try {
            this.rates = this.activity.repository.fetchExchangeRates("http://unews.fx678.com/union/RMBprice/RMBprice.html");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return loadRates();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Runs on the UI thread. The dialog is dismissed and the list refreshed whether or not the
        // fetch succeeded.
        super.onPostExecute(obj);
        ProgressDialogHelper.dismissDialog(this.activity.progressDialog);
        if (this.rates != null) this.activity.rates = this.rates;
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The progress dialog is shown on the UI thread before the fetch starts.
        ProgressDialogHelper.showDialog(this.activity.progressDialog, "取得数据...");
    }
}
