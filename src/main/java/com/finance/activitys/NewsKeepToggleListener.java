/*
 * Button that opens or closes the saved-news drawer. keepOpened true means the panel is closed, so
 * the next click opens it.
 */
package com.finance.activitys;

import android.view.View;

// 显示、隐藏收藏
final class NewsKeepToggleListener implements View.OnClickListener {
    private Tab_NewsA newsTab; // 引用Tab_NewsA类

    NewsKeepToggleListener(Tab_NewsA newsTab) {
        this.newsTab = newsTab;
    }

    @Override
    public void onClick(View v) {
        if (newsTab.keepOpened) {
            newsTab.keepDrawer.openDrawer(newsTab.keepPanel);
        } else {
            newsTab.keepDrawer.closeDrawer(newsTab.keepPanel);
        }
        // The flag flips right away. NewsSlideListener writes the same value once the drawer
        // settles.
        newsTab.keepOpened = newsTab.keepOpened ? false : true;
    }
}
