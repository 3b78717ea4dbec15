/*
 * Saves the notification switch and registers or unregisters the device with the push library to
 * match. The push token is logged on enable, and a long toast reports the new state either way.
 */
package com.privirel.finance.account.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.privirel.finance.MyApplication;

final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private MXXXXSettingA activity;

	PushSwitchListener(MXXXXSettingA activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes synchronously, so the flag is stored before registration starts.
		activity.preferences.edit().putBoolean("notifyswitch", isChecked).commit();
		if (isChecked) {
			MyApplication.manager.log("配置信鸽服务，唯一ID" + XGPushConfig.getToken(activity.getApplicationContext()));
			XGPushManager.registerPush(activity.getApplicationContext());
			Toast.makeText(activity.getApplicationContext(), "通知栏推送已打开", Toast.LENGTH_LONG).show();
		} else {
			MyApplication.manager.log("反注册信鸽服务，停止推送");
			XGPushManager.unregisterPush(activity.getApplicationContext());
			Toast.makeText(activity.getApplicationContext(), "通知栏推送已关闭", Toast.LENGTH_LONG).show();
		}
	}
}
