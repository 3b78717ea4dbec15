/*
 * Keeps Tab_NewsA.keepOpened in step with the drawer, even when the user drags it. A closed drawer
 * sets true so the next toggle opens it, and an open drawer sets false.
 */
package com.finance.activitys;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

// 收藏栏打开、关闭监听
final class NewsSlideListener extends DrawerLayout.SimpleDrawerListener {
    private Tab_NewsA newsTab; // 引用Tab_NewsA类

    NewsSlideListener(Tab_NewsA newsTab) {
        this.newsTab = newsTab;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        newsTab.keepOpened = true;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        newsTab.keepOpened = false;
    }
}
