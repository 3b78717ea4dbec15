package com.privirel.finance.a1000.adapter;

import android.os.Bundle;
import android.support.v4.app.j;
import android.support.v4.app.r;
import android.support.v4.app.z;

import com.privirel.finance.a1000.ui.PageFragment;

public final class PagePagerAdapter extends z {

	private String category;

    public PagePagerAdapter(r fm, String category1) {
        super(fm);
        this.category = category1;
    }

    @Override
    public int a() {
        return 3;
    }

    @Override
    public j a(int position) {

        j fragment = new PageFragment();
        Bundle args4 = new Bundle();
        args4.putInt("position", position);
        args4.putString("come4", category);
		fragment.a(args4);

        return fragment;
    }

}
