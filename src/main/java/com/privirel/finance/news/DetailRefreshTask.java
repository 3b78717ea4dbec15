/*
 * Runs NewsDetailFragment.refreshDetail on a background thread, then calls postMessage with 902,
 * the code DetailHandler handles, to fill the views. A failure is logged and sends 900 first, and
 * onPostExecute still sends 902 afterwards.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;

final class DetailRefreshTask extends AsyncTask<Void, Void, Void> {
    private NewsDetailFragment detail;

    DetailRefreshTask(NewsDetailFragment fragment) {
        this.detail = fragment;
    }

    private Void loadInBackground() {
        try {
        	detail.refreshDetail();
        } catch (Exception e) {
            e.printStackTrace();
            NewsDetailFragment.postMessage(detail, 900);
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return this.loadInBackground();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        NewsDetailFragment.postMessage(this.detail, 902);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
