package com.sina.weibo.sdk.a;

/** Stand-in for the Weibo SDK's text object: a the text. */
public class d {
	public String a;
}
