/*
 * Appends the next page of news to NewsListActivity.newsList. The footer text is swapped for a
 * loading view, and the URL given as the first argument is fetched in the background and its items
 * added. The footer is then restored, and listData is rebuilt from the whole newsList for the
 * adapter.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;
import android.view.View;

import com.privirel.finance.model.RssItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class LoadMorePageTask extends AsyncTask<String, Void, Void>{
    private NewsListActivity newsListActivity;
    
    public LoadMorePageTask(NewsListActivity activity){
        newsListActivity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // If newsList is null or the fetch returns null, this throws and is reported through
            // code 1 like any other failure.
            newsListActivity.newsList.addAll(newsListActivity.newsService.fetchNews(params[0]));
        } catch (Exception e) {
            e.printStackTrace();
            newsListActivity.sendMessage(newsListActivity.dialogHandler, 1);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        newsListActivity.footerText.setVisibility(View.GONE);
        newsListActivity.loadingView.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        newsListActivity.refreshLayout.setRefreshing(false);
        newsListActivity.footerText.setVisibility(View.VISIBLE);
        newsListActivity.loadingView.setVisibility(View.GONE);
        if (newsListActivity.newsList != null) {
            // listData is replaced rather than appended to, so every row is rebuilt from the full
            // newsList; the keys used are the ones NewsListAdapter.getView reads.
            newsListActivity.listData = new ArrayList<Map<String, Object>>();
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < newsListActivity.newsList.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                RssItem rssItem = newsListActivity.newsList.get(i);
                // getTime is read as epoch milliseconds, so 0 becomes midnight 1 January 1970 UTC,
                // rendered in the device's default time zone.
                String time = simpleDateFormat.format(new Date(rssItem.getTime()));
                String head = rssItem.getTitle();
                map.put("newsTypeHead", head);
                map.put("newsTypeTime", time);
                newsListActivity.listData.add(map);
            }
            // The adapter is notified only after listData is replaced, so its count and rows come
            // from the new list.
            newsListActivity.adapter.notifyDataSetChanged();
        }
    }
}
