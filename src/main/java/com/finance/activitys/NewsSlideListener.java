package com.finance.activitys;

// 收藏栏打开、关闭监听
final class NewsSlideListener extends android.support.v4.widget.DrawerLayout.SimpleDrawerListener {
    private Tab_NewsA newsTab; // 引用Tab_NewsA类

    NewsSlideListener(Tab_NewsA newsTab) {
        this.newsTab = newsTab;
    }

    @Override
    public void onDrawerClosed(android.view.View drawerView) {
        // Keeps keepOpened matching the panel so NewsKeepToggleListener picks the right branch.
        newsTab.keepOpened = true;
    }

    @Override
    public void onDrawerOpened(android.view.View drawerView) {
        newsTab.keepOpened = false;
    }
}
