/*
 * Welcome screen that registers this app with the WeChat SDK and then, after a 400 ms delay, hands
 * control to LogoHandler. The message it sends is chosen from the saved account data in the
 * "uname" preferences.
 */
package com.finance.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;

/**
 * 欢迎界面
 * 
 * 
 */
public class LogoA extends Activity {
	private IWXAPI api;
	/**
	 * Created when the field is initialised, before onCreate runs; it receives this activity.
	 */
	private Handler handler=new LogoHandler(this);

	public void onCreate(Bundle savedInstanceState) {
		// This must be requested before setContentView, or the window rejects the feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logoview);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		SharedPreferences shParams = getSharedPreferences("uname", Context.MODE_PRIVATE);
		String zhangh = shParams.getString("zhangh", "");
		String telphone = shParams.getString("telphone", "");
		// getString falls back to "" when a key is absent. So message 925 goes out when either
		// value is missing or empty, and message 1 only when both are present.
		if (zhangh.equals("") || telphone.equals("")) {
			handler.sendEmptyMessageDelayed(925, 400L);
		} else {
			handler.sendEmptyMessageDelayed(1, 400L);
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
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
