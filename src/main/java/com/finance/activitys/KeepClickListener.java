/*
 * Opens the saved-news list, then sends a "News"/"keeped_click" tracker event labelled "seekeep"
 * with value 0.
 */
package com.finance.activitys;

import android.view.View;

final class KeepClickListener implements View.OnClickListener {
    private Tab_NewsA newsTab; // 引用Tab_NewsA类

    KeepClickListener(Tab_NewsA newsTab) {
        this.newsTab = newsTab;
    }

    @Override
    public void onClick(View v) {
        // 打开已收藏的新闻
        newsTab.showKeepList();
        newsTab.tracker.sendEvent("News", "keeped_click", "seekeep", 0L);
    }
}
