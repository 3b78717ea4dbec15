package com.finance.activitys;

import android.os.Handler;
import android.os.Message;

final class NewsRefreshHandler extends Handler {
    private Tab_NewsA newsTab; // 引用Tab_NewsA类

    NewsRefreshHandler(Tab_NewsA newsTab) {
        this.newsTab = newsTab;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 0x39C (924) is handled; every other message is ignored.
        switch (msg.what) {
            case 0x39C: { // 显示收藏
                newsTab.keepDrawer.openDrawer(newsTab.keepPanel);
                // Clearing keepOpened here keeps the toggle button in step, so its next click
                // closes the panel.
                newsTab.keepOpened = false;
            }
            break;
        }
    }
}
