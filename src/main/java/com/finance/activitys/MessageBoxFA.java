/*
 * Message box screen that hosts an AlertFragment, passes it the launching intent's extras, and
 * wires the back button to MessageBoxCloseListener. Each resume reads an open counter from the
 * "htsetting" preferences, shows a one-button notice only while that counter is 0, and then saves
 * the counter advanced by one.
 */
package com.finance.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;
import com.privirel.finance.news.AlertFragment;

/**
 * 消息盒子，FragmentActivity
 * 
 */
public class MessageBoxFA extends FragmentActivity {
	private SharedPreferences prefs;

	public void onClick(View v) {
	}

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagebox);
		((Button) findViewById(R.id.backbtn))
				.setOnClickListener(new MessageBoxCloseListener(this));
		AlertFragment af = new AlertFragment();
		af.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, af).commit();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		prefs = getSharedPreferences("htsetting", Context.MODE_PRIVATE);
		// The counter is read on every resume, not only on create, so returning to this screen
		// also counts.
		int i = prefs.getInt("MessageBoxFA", 0);
		if (i == 0)
			new AlertDialog.Builder(this)
					.setCancelable(true)
					.setMessage("显示价格预警消息！")
					.setPositiveButton("确认", new MessageBoxDialogListener(this))
					.create().show();
		// The counter wraps to 0 when the next value would be 2147483646, so it never overflows.
		// The notice therefore shows on the first resume and again only after a wrap. For example,
		// a stored 0 shows the dialog and saves 1, while a stored 2147483645 saves 0.
		i = (i + 1 == 2147483646) ? 0 : i + 1;
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("MessageBoxFA", i);
		// commit writes synchronously, so the new count is on disk before onResume returns.
		edit.commit();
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
