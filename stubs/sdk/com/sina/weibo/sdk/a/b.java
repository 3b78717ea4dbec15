package com.sina.weibo.sdk.a;

import android.graphics.Bitmap;

/** Stand-in for the Weibo SDK's image object: a(Bitmap) sets the image. */
public class b {
	public Bitmap image;

	public void a(Bitmap bitmap) {
		this.image = bitmap;
	}
}
