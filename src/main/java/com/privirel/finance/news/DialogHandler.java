/*
 * Turns NewsListActivity message codes into UI work. 903 starts a load of the first page from the
 * activity's newsUrl, and 1 shows an alert with a load-failure message and a single button that
 * closes it; other codes are dropped.
 */
package com.privirel.finance.news;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler{
    private NewsListActivity newsListActivity;
    
    public DialogHandler(NewsListActivity activity){
        newsListActivity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what){
        case 903:
            // load the first page of news
            newsListActivity.loadFirstPage(newsListActivity.newsUrl);
            break;
        case 1:
            // loading the news failed
            AlertDialog.Builder newsLoadFailedDialog = new AlertDialog.Builder(newsListActivity.getContext());
            // This repeats the outer case, so msg.what is 1 here and the message is always set.
            switch (msg.what) {
                case 1:
                    newsLoadFailedDialog.setMessage("数据加载失败，请稍候重试");
                    break;
                default:
                    break;
            }
            // The button's listener only dismisses the dialog; the activity passed to it is not
            // kept.
            newsLoadFailedDialog.setNegativeButton("确认", new DismissClickListener(newsListActivity));
            newsLoadFailedDialog.create().show();
            break;
        default:
            break;
        }
    }
}
