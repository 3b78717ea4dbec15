/*
 * Sends the share to Weibo when its button is tapped: text alone for type 10000, or the text plus
 * a 150x150 scaled copy of the image for types 10001 and 10002. Requests use the current
 * millisecond time as their id and go through the owner's Weibo API object, and the owner's dialog
 * is dismissed after the switch whatever happened.
 */
package com.privirel.finance.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;
import com.sina.weibo.sdk.a.f;
import com.privirel.finance.R;

final class WeiboClickListener implements View.OnClickListener {
	WeiboClickListener(ShareDialog d) {
		owner = d;
	}

	/**
	 * Source of the share text, image path, context, Weibo API and the dialog to close.
	 */
	private ShareDialog owner;

	@Override
	public final void onClick(View view) {
		switch (owner.shareType) {
		case 10000:// 纯文本
		{
			f multiMessage = new f();
			d textObject = new d();
			textObject.a = owner.shareText;
			multiMessage.a = textObject;

			com.sina.weibo.sdk.a.a.f req = new com.sina.weibo.sdk.a.a.f();
			// The id is the current time in milliseconds as a decimal string, e.g. "12345".
			req.a = String.valueOf(System.currentTimeMillis());
			req.b = multiMessage;
			owner.weiboApi.a(req);
			break;
		}
		case 10001://image
		// Both types send the text together with a 150x150 scaled image. A file that is missing or
		// cannot be decoded is reported as in WxClickListener, and nothing is sent.
		case 10002:
		{
    		f multiMessage = new f();
    		b imageObject = new b();
    		d textObject = new d();
    		textObject.a = owner.shareText;
    		multiMessage.a = textObject;
    		// Only the decode result decides failure here; unlike the WeChat listeners, there is
    		// no separate file-exists check.
    		Bitmap bmp = BitmapFactory.decodeFile(owner.imagePath);
    		if (bmp == null) {
    			String tip = owner.context.getString(R.string.send_img_file_not_exist);
    			Toast.makeText(owner.context, tip + " path = " + owner.imagePath, Toast.LENGTH_LONG).show();
    			break;
    		}
    		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
    		// The full-size bitmap is recycled once the thumbnail exists, and the thumbnail is
    		// handed to the image object.
    		bmp.recycle();
    		imageObject.a(thumbBmp);
    		multiMessage.b = imageObject;
    		multiMessage.a = textObject;
	
    		com.sina.weibo.sdk.a.a.f req = new com.sina.weibo.sdk.a.a.f();
    		req.a = String.valueOf(System.currentTimeMillis());
    		req.b = multiMessage;
    		owner.weiboApi.a(req);
    		break;
		}
		}
		// Runs after every case, including an unknown shareType, which sends nothing.
		owner.dialog.dismiss();
	}
}
