package com.finance.activitys;

import android.os.Bundle;
import android.support.v4.app.j;
import android.support.v4.app.r;
import android.support.v4.app.z;

import com.privirel.finance.news.NewsDetailView;

final class NewsPagerAdapter2 extends z {
    private KeepDetailViewFA activity;

    public NewsPagerAdapter2(KeepDetailViewFA activity, r fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int a() {
        // Reports 0 while newsIds is still null.
        return activity.newsIds != null ? activity.newsIds.size() : 0;
    }

    @Override
    public final j a(int i) {
        // Builds a new NewsDetailView on every call; newsIds must hold Strings, passed by index
        // under "newsid".
        j fragment = new NewsDetailView();
        Bundle args = new Bundle();
        args.putString("newsid", (String) activity.newsIds.get(i));
        fragment.a(args);
        return fragment;
    }
}
