package com.privirel.finance.a1000.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.m;
import android.support.v4.view.ViewPager;

import com.google.analytics.tracking.android.n;
import com.privirel.finance.R;
import com.privirel.finance.a1000.adapter.PagePagerAdapter;

public class A1000_FA extends m {
	private PagePagerAdapter pagerAdapter;
	private String category;
	private ViewPager viewPager;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(1);
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        this.category = bundle.getString("come4");


		setContentView(R.layout.a1000_vp);

        this.viewPager = (ViewPager)findViewById(R.id.vPager);
        this.pagerAdapter = new PagePagerAdapter(b(),category);
        this.viewPager.a(this.pagerAdapter);
        this.viewPager.a(0);

    }

	@Override
	protected void onStart() {
		super.onStart();
		n.a().a(this);
		n.b();
	}

	@Override
	protected void onStop() {
		super.onStop();
		n.a().b(this);
	}
}
