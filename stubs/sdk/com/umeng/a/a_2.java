package com.umeng.a;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng SDK's internal agent, with only what the SDK's own
 * com/umeng/a/ReportMessageHandler.java calls: the singleton and its two message handlers.
 * Nothing is reported from here; the app's screens call {@link com.umeng.analytics.MobclickAgent}.
 */
public final class a_2 {
	public static final a_2 a = new a_2();

	private a_2() {
	}

	/** Handles an "online_config" message: nothing to apply here. */
	static void access$800(a_2 agent, Context context, JSONObject message) {
	}

	/** Handles a report message: nothing is sent from here. */
	static void access$1000(a_2 agent, Context context, JSONObject message) {
	}
}
