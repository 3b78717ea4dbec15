/*
 * Screen listing the latest finance news, built in onCreate from the shared preferences file
 * "htsetting" and a NewsListFragment that receives the launching intent's extras as its arguments.
 * The ad button shows only when the preference "keyM1005_right" equals "M1005_right", and its URL
 * and title come from the same file. onResume counts visits under "FreshNewsFA" and shows an intro
 * dialog when the stored count is 0. onClick handles the ad button's id by logging an event and
 * opening the stored URL with its title.
 */
package com.finance.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.privirel.finance.network.WebPageLauncher;
import com.privirel.finance.news.NewsListFragment;
import com.umeng.analytics.MobclickAgent;

// 最新财经资讯 Activity
public class FreshNewsFA extends FragmentActivity {

	private CheckBox beepCheckBox;
	boolean freshNewsEnabled;
	private Button adButton;
	private String adUrl;
	private String adTitle;
	SharedPreferences settings;
	private SharedPreferences prefs;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.openAD:
			MobclickAgent.onEvent(this, "advert_M1005_right");
			WebPageLauncher.openWebPage(this, this.adUrl, this.adTitle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is added, so it comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.freshnews);

		final Button backBtn = (Button) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new FreshNewsCloseListener(this));

		findViewById(R.id.title);

		this.adButton = ((Button) findViewById(R.id.openAD));

		this.prefs = getSharedPreferences("htsetting", Context.MODE_PRIVATE);
		// adTitle starts empty and adUrl stays null unless the ad key matches, and in that case
		// the button keeps the visibility set in the layout.
		this.adTitle = "";
		if ("M1005_right".equals(this.prefs.getString("keyM1005_right", ""))) {
			this.adButton.setVisibility(View.VISIBLE);
			this.adUrl = this.prefs.getString("urlM1005_right", "");
			this.adTitle = this.prefs.getString("titleM1005_right", "广告位");
			this.adButton.setText(this.adTitle);
		}

		this.settings = getSharedPreferences("htsetting", Context.MODE_PRIVATE);
		// The default of true means the checkbox starts checked when nothing has been stored under
		// "freshnews" yet.
		this.freshNewsEnabled = this.settings.getBoolean("freshnews", true);

		this.beepCheckBox = ((CheckBox) findViewById(R.id.beep));
		this.beepCheckBox.setChecked(this.freshNewsEnabled);
		this.beepCheckBox
				.setOnCheckedChangeListener(new FreshNewsSoundToggleListener(
						this));

		Fragment fragment = new NewsListFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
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

		prefs = getSharedPreferences("htsetting", Context.MODE_PRIVATE);

		// A missing entry reads as 0, so the dialog appears on the first resume.
		int times = this.prefs.getInt("FreshNewsFA", 0);

		if (times == 0) {
			new AlertDialog.Builder(this).setCancelable(true)
			.setMessage("实时直播最新财经资讯")
			.setPositiveButton("确认", new FreshNewsDialogNoOpListener(this)).create()
			.show();
		}

		// The count goes up by one on each resume and is set back to 0 just below
		// Integer.MAX_VALUE, so it never overflows; a stored 0 makes the next resume show the
		// dialog again.
		if (++times == 2147483646)
			times = 0;

		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("FreshNewsFA", times);
		// commit writes synchronously, so the new count is saved before onResume returns.
		editor.commit();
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
