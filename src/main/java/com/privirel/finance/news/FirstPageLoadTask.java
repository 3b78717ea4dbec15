/*
 * Loads the first page of news for NewsListActivity. It hides the list, fetches from the URL
 * passed as the first argument on a background thread and keeps at most 20 items. It then stops
 * the refresh indicator and calls refreshList.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;
import android.view.View;

final class FirstPageLoadTask extends AsyncTask<String, Void, Void>{
    private NewsListActivity newsListActivity;
    
    public FirstPageLoadTask(NewsListActivity activity){
        newsListActivity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            newsListActivity.newsList = newsListActivity.newsService.fetchNews(params[0]);
            // subList keeps the first 20 entries, so a fetch of 35 items leaves items 0 to 19.
            if (newsListActivity.newsList != null && newsListActivity.newsList.size() > 20) {
                newsListActivity.newsList = newsListActivity.newsList.subList(0, 20);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog handler gets code 1, which DialogHandler shows as a load-failure alert;
            // onPostExecute still runs afterwards.
            newsListActivity.sendMessage(newsListActivity.dialogHandler, 1);
        }
        return null;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        newsListActivity.listView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        newsListActivity.refreshLayout.setRefreshing(false);
        newsListActivity.refreshList();
    }
}
