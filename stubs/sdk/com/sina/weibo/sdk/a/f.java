package com.sina.weibo.sdk.a;

/** Stand-in for the Weibo SDK's multi-message: a the text, b the image. */
public class f {
	public d a;
	public b b;
}
