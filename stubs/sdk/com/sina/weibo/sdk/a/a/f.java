package com.sina.weibo.sdk.a.a;

/** Stand-in for the Weibo SDK's multi-message request: a the transaction, b the message. */
public class f {
	public String a;
	public com.sina.weibo.sdk.a.f b;
}
