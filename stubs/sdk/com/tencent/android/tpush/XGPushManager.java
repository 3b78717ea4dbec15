package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Tencent XG push (not served by any registry). There is no push service here:
 * registering does nothing, and the click that opened an activity is the one a test hands in
 * through {@link #clickedResult}.
 */
public final class XGPushManager {
	/** The notification click that the next started activity receives; null when none. */
	public static XGPushClickedResult clickedResult;

	private XGPushManager() {
	}

	public static void registerPush(Context context) {
	}

	public static void unregisterPush(Context context) {
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		XGPushClickedResult click = clickedResult;
		clickedResult = null;
		return click;
	}
}
