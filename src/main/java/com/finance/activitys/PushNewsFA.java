/*
 * Opens a news article from a tapped push notification. On each start it asks the push library for
 * the click result and reads the "newsid" field from its JSON custom content. It then adds a
 * NewsDetailFragment whose "link" argument carries that id into the fragment container. The back
 * view returns to MainA. Umeng and Google Analytics calls are paired across pause/resume and
 * start/stop.
 */
package com.finance.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.privirel.finance.R;
import com.privirel.finance.news.NewsDetailFragment;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNewsFA extends FragmentActivity {

	private RelativeLayout adLayout;

	/**
	 * Only the back view id is acted on; clicks from any other view fall through and do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(this, MainA.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing MainA forward and removes the
			// activities above it, instead of stacking a second MainA.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is set, so this call stays ahead of
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pushnewsfa);
		adLayout = (RelativeLayout) this.findViewById(R.id.ad_layout);
		adLayout.setVisibility(View.GONE);
		// The translucent navigation flag is only applied from API 19 upward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 Window w = this.getWindow();
			 w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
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

		// Opens the news item whose id arrives in the push's custom content
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);

		String custom_content = "";
		if (click != null) {
			custom_content = click.getCustomContent();
			// A click result with null or empty custom content leaves the container untouched.
			if (custom_content != null && custom_content.length() != 0) {
				try {
					JSONObject obj = new JSONObject(custom_content);
					// If the key is absent, getString throws JSONException, which is caught below,
					// so no fragment is added.
					String newsid = obj.getString("newsid");
					Fragment newsFragment = new NewsDetailFragment();
					Bundle args = new Bundle();
					args.putString("link", "http://tool.example/mob/source/news.asp?id=" + newsid);
					newsFragment.setArguments(args);

					getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, newsFragment)
							.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
