/*
 * Runs NewsDetailView.fetchDetail on a background thread and reports back through the view's
 * sendMessage: 900 if fetching throws, then 902 once the task finishes.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;

final class DetailLoadTask extends AsyncTask<Void, Void, Void>{
    private NewsDetailView newsDetailView;
    
    public DetailLoadTask(NewsDetailView detailView){
        newsDetailView = detailView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            newsDetailView.fetchDetail();
        } catch (Exception e) {
            e.printStackTrace();
            newsDetailView.sendMessage(900);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Sent even after a failure, because onPostExecute still runs when doInBackground caught
        // an exception, so a 902 follows a 900.
        newsDetailView.sendMessage(902);
    }
}
