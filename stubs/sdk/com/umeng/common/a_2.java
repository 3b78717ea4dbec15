package com.umeng.common;

import android.util.Log;

/** Stand-in for the Umeng SDK's log helper: b(tag, message) logs an error. */
public final class a_2 {
	private a_2() {
	}

	public static void b(String tag, String message) {
		Log.e(tag, message);
	}
}
