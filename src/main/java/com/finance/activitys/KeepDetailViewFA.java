/*
 * Shows saved items, titled 我的收藏, in a swipeable ViewPager with the ad area hidden. onCreate reads
 * the "link" list and the "position" string from the launching intent, gives the pager a
 * KeepNewsPagerAdapter built with this activity, and then jumps to the parsed position. The back
 * view finishes the activity, and the lifecycle hooks report to the two analytics trackers.
 */
package com.finance.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;

import java.util.ArrayList;

/**
 * 我的收藏，新闻详情显示,FragmentActivity
 * 
 */
public class KeepDetailViewFA extends FragmentActivity {
	private RelativeLayout adLayout;
	private ViewPager viewPager;
	private String position;
	ArrayList<String> newsIds;
	private TextView titleView;

	/**
	 * Only the back view's id is handled; clicks from any other view fall through and do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vp_main);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		adLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.titlebar_title);
		titleView.setText("我的收藏");
		
		newsIds = getIntent().getStringArrayListExtra("link");
		position = getIntent().getStringExtra("position");

		viewPager = (ViewPager) findViewById(R.id.vPager);
		viewPager.setAdapter((new KeepNewsPagerAdapter(this, getSupportFragmentManager())));
		// "position" must be a decimal integer string, or parseInt throws; for example, "3" opens
		// the fourth page.
		viewPager.setCurrentItem(Integer.parseInt(position));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
