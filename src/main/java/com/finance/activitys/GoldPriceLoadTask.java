/*
 * Loads the gold shop brand list off the main thread and shows it in the activity's list.
 * onPreExecute shows the loading state. doInBackground stores the fetched brands in
 * activity.brands. onPostExecute hides the loading state and turns each brand into a map in
 * shopItems, then attaches the adapter and the click listener.
 */
package com.finance.activitys;

import android.os.AsyncTask;

import com.privirel.finance.network.DataFetcher;

import java.util.HashMap;

final class GoldPriceLoadTask extends AsyncTask {

    final GoldPriceSelectA activity;
    private String url;

    public GoldPriceLoadTask(GoldPriceSelectA goldPriceSelectA, String str) {
        this.activity = goldPriceSelectA;
        this.url = str;
    }

    /**
     * Always returns an empty string. On an exception it only prints the error and leaves brands
     * as it was.
     */
    private String loadBrands() {
        try {
            this.activity.brands = DataFetcher.fetchBrands(this.url);
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return loadBrands();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        this.activity.showLoading(false);
        // When brands is null, for example after a failed first fetch, no rows are added and no
        // adapter is set.
        if (this.activity.brands != null) {
            for (int i = 0; i < this.activity.brands.size(); i++) {
                HashMap hashMap = new HashMap();
                hashMap.put("gs_name", this.activity.brands.get(i).getGsName());
                hashMap.put("gs_id", this.activity.brands.get(i).getGsId());
                this.activity.shopItems.add(hashMap);
            }
            this.activity.listView.setAdapter(new GoldSelectAdapter(this.activity, (byte) 0));
            this.activity.listView.setOnItemClickListener(new GoldPriceItemClickListener(this));
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.showLoading(true);
    }
}
