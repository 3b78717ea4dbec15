package com.finance.activitys;

// 收藏栏打开、关闭监听
final class NewsSlideListener implements android.support.v4.widget.k {
    private Tab_NewsA newsTab; // 引用Tab_NewsA类

    NewsSlideListener(Tab_NewsA newsTab) {
        this.newsTab = newsTab;
    }

    @Override
    public void a() { // 打开
        // Keeps keepOpened matching the panel so NewsKeepToggleListener picks the right branch.
        newsTab.keepOpened = true;
    }

    @Override
    public void b() { // 关闭
        newsTab.keepOpened = false;
    }
}
