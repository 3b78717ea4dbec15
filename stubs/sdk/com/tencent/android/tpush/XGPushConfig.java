package com.tencent.android.tpush;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Tencent XG push's settings: the device token, made once and kept in prefs. */
public final class XGPushConfig {
	private XGPushConfig() {
	}

	public static String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("xgpush_stand_in", 0);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
