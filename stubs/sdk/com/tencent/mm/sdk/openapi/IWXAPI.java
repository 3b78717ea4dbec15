package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's API handle. There is no WeChat client here: it reports a client
 * that supports sharing to Moments and keeps every request that the app sends in {@link #sent}.
 */
public class IWXAPI {
	/** The client API level from which sharing to Moments works. */
	public static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;
	public static final List<g> sent = new ArrayList<g>();

	private final String appId;

	IWXAPI(String appId) {
		this.appId = appId;
	}

	public boolean registerApp(String id) {
		return id != null && id.equals(appId);
	}

	public boolean isWXAppInstalled() {
		return true;
	}

	public int getWXAppSupportAPI() {
		return TIMELINE_SUPPORTED_SDK_INT;
	}

	public boolean sendReq(g req) {
		if (req == null || req.b_3 == null || req.b_3.mediaObject == null) {
			return false;
		}
		synchronized (sent) {
			sent.add(req);
		}
		return true;
	}
}
