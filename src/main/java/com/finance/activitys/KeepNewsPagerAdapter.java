/*
 * Pages through the KeepDetailViewFA's newsIds, with one NewsDetailView per id. Each id is passed
 * to its fragment under the "newsid" argument. The count is read from the activity on every call
 * and is zero while newsIds is null.
 */
package com.finance.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privirel.finance.news.NewsDetailView;

final class KeepNewsPagerAdapter extends FragmentPagerAdapter {
    private KeepDetailViewFA activity;

    public KeepNewsPagerAdapter(KeepDetailViewFA activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.newsIds != null ? activity.newsIds.size() : 0;
    }

    @Override
    public final Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when no fragment is stored for a position, so
        // each page's fragment is built the first time it is needed.
        Fragment fragment = new NewsDetailView();
        Bundle args = new Bundle();
        args.putString("newsid", activity.newsIds.get(i));
        fragment.setArguments(args);
        return fragment;
    }
}
