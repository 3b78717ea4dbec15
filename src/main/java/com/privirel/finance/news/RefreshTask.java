/*
 * Loads the first time-line history for TimeLineFragment in the background, between
 * loadListener.onBegin and onEnd. fetchQuote reads args[0] as the exchange and args[1] as the
 * stock code. Afterwards 902 is sent even when a failure has already sent 900, so TimeLineHandler
 * draws from whatever snapshot exists.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask<String, Void, Void> {
    private TimeLineFragment fragment;

    RefreshTask(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    private Void loadInBackground(String... args) {
        try {
            fragment.fetchQuote(args[0], args[1]);
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.handler.sendEmptyMessage(900);
        }
        return null;
    }

    @Override
    protected final Void doInBackground(String... params) {
        return this.loadInBackground(params);
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.fragment.loadListener.onEnd();
        this.fragment.handler.sendEmptyMessage(902);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.loadListener.onBegin();
    }
}
