/*
 * A pager adapter with a single page, since getCount returns 1. getItem builds a HomeFragment and
 * passes the requested position, here 0, under the "position" argument.
 */
package com.privirel.finance.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privirel.finance.news.HomeFragment;

public final class ChartPagerAdapter extends FragmentPagerAdapter {
    public ChartPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
