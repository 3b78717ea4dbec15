/*
 * Full-screen ad shown before the main screen. onCreate loads an image file from the app's files
 * directory as the background of the htad view and posts message 112 to AdHandler with a 5000 ms
 * delay. Tapping the image sets adClicked and opens MainA at once.
 */
package com.finance.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class HTadA extends Activity {

	/**
	 * Package-visible and set to true only when the image is tapped, just before leaving for the
	 * main screen.
	 */
	boolean adClicked = false;
	private Bitmap adBitmap;
	private Handler timeoutHandler = new AdHandler(this);

	/**
	 * Calling finish after startActivity keeps this screen off the back stack, and the fade
	 * transition applies to the switch to MainA.
	 */
	final void openMainActivity() {
		Intent intent = new Intent(this, MainA.class);
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.htad:
			adClicked = true;
			openMainActivity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htadview);

		ImageView adView = (ImageView) findViewById(R.id.htad);
		File file = new File("/data/data/com.example.app/files/ht_ad.png");
		// decodeFile returns null when the file cannot be decoded, so the null check below covers
		// both a missing file and a bad image.
		if (file.exists())
			adBitmap = BitmapFactory.decodeFile("/data/data/com.example.app/files/ht_ad.png");
		// Without a bitmap the view keeps its background from the layout.
		if (adBitmap != null)
			adView.setBackgroundDrawable(new BitmapDrawable(getResources(), adBitmap));
		// 5 秒后自动进入主界面
		timeoutHandler.sendEmptyMessageDelayed(112, 5000L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
