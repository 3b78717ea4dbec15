/*
 * Supplies three PageFragment pages to a ViewPager. Each page receives its position and the come4
 * category through its argument Bundle.
 */
package com.privirel.finance.a1000.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privirel.finance.a1000.ui.PageFragment;

public final class PagePagerAdapter extends FragmentPagerAdapter {

	private String category;

    public PagePagerAdapter(FragmentManager fm, String category) {
        super(fm);
        this.category = category;
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match the three layouts in PageFragment; a larger count would index past
        // them.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("come4", category);
		fragment.setArguments(args);

        return fragment;
    }

}
