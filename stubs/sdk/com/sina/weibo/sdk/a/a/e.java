package com.sina.weibo.sdk.a.a;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's share API (not served by any registry): a() whether the client is
 * there, b() registers the app, a(f) sends a request. There is no Weibo client here: it reports
 * one and keeps every request in {@link #sent}.
 */
public class e {
	public static final List<f> sent = new ArrayList<f>();

	private final String appKey;
	private boolean registered;

	private e(String appKey) {
		this.appKey = appKey;
	}

	public static e a(Context context, String appKey) {
		return new e(appKey);
	}

	public boolean a() {
		return true;
	}

	public boolean b() {
		registered = appKey != null;
		return registered;
	}

	public boolean a(f request) {
		if (!registered || request == null || request.b == null) {
			return false;
		}
		synchronized (sent) {
			sent.add(request);
		}
		return true;
	}
}
