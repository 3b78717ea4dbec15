/*
 * Calls loadPrices off the main thread for the first string argument. Any exception is printed and
 * reported through sendHandlerMessage(900).
 */
package com.finance.activitys;

import android.os.AsyncTask;

// 加载自选行情数据
final class LoadPricesTask extends AsyncTask<String, Void, Void> {
    private Tab_OptionalA optionalTab; // 引用Tab_OptionalA类

    LoadPricesTask(Tab_OptionalA optionalTab) {
        this.optionalTab = optionalTab;
    }

    @Override
    protected Void doInBackground(String... str) {
        try {
            optionalTab.loadPrices(str[0]);
        } catch (Exception e) {
            e.printStackTrace();
            optionalTab.sendHandlerMessage(900);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // This runs on the UI thread after every run, including failed ones. After a failure the
        // tab therefore gets 900 and then 902.
        optionalTab.sendHandlerMessage(902);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
