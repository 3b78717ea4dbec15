package com.privirel.finance.pager;

import android.os.Bundle;
import android.support.v4.app.j;
import android.support.v4.app.r;
import android.support.v4.app.z;

import com.privirel.finance.news.HomeFragment;

public final class ChartPagerAdapter extends z {
    public ChartPagerAdapter(r fm) {
        super(fm);
    }

    @Override
    public final int a() {
        // Always 1.
        return 1;
    }

    @Override
    public final j a(int position) {
        // Builds a new HomeFragment on every call and hands it its index under "position".
        j fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.a(args);
        return fragment;
    }
}
