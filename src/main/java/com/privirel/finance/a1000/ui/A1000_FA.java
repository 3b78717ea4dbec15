/*
 * Hosts the three-page ViewPager built by PagePagerAdapter. It passes on the come4 value from the
 * launching Intent, so the last page can decide where to go when it is closed. Analytics start and
 * stop follow the activity lifecycle.
 */
package com.privirel.finance.a1000.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.privirel.finance.a1000.adapter.PagePagerAdapter;

public class A1000_FA extends FragmentActivity {
	private PagePagerAdapter pagerAdapter;
	private String category;
	private ViewPager viewPager;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The launching Intent must carry extras holding come4, because the bundle is read without
        // a null check.
        Bundle bundle = intent.getExtras();

        this.category = bundle.getString("come4");


		setContentView(R.layout.a1000_vp);

        this.viewPager = (ViewPager)findViewById(R.id.vPager);
        this.pagerAdapter = new PagePagerAdapter(getSupportFragmentManager(),category);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Always opens on the first page.
        this.viewPager.setCurrentItem(0);

    }

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
