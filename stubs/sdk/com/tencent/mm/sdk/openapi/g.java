package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's send-message request: a transaction, b_3 the message, c the scene (0 chat, 1 Moments). */
public class g {
	public String a;
	public WXMediaMessage b_3;
	public int c;
}
