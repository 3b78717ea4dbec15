package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (not served by any registry). Nothing is reported from
 * here: page starts, page ends and events are accepted and dropped.
 */
public final class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
