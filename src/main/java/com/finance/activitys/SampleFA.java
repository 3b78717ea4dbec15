/*
 * Shows a fixed fragment layout and only adds analytics hooks: Umeng sessions on resume and pause,
 * and Google Analytics on start and stop.
 */
package com.finance.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.umeng.analytics.MobclickAgent;

public class SampleFA extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.samplefactivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		// This pause call must stay paired with the onResume call below, or Umeng sessions would
		// open without closing.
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
