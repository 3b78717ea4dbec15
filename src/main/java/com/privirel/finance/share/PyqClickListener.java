/*
 * Sends the dialog's share text or image to the WeChat timeline when its button is tapped, with
 * the message chosen by the owner's shareType. It reads the text, image path, context and WeChat
 * API from the ShareDialog that created it and builds each request with a time-based transaction
 * id. Image thumbnails are scaled to 150x150 and encoded by ShareDialog.compressThumbnail. The
 * owner's dialog is dismissed after the switch, whatever the outcome.
 */
package com.privirel.finance.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.g;
import com.privirel.finance.MyApplication;
import com.privirel.finance.R;

import java.io.File;

final class PyqClickListener implements View.OnClickListener {
	PyqClickListener(ShareDialog d) {
		owner = d;
	}

	/**
	 * Supplies every value the click handler reads; it is set once in the constructor.
	 */
	private ShareDialog owner;

	@Override
	public final void onClick(View v) {
		switch (owner.shareType) {
		case 10000:// 纯文本
			WXTextObject textObj = new WXTextObject();
			textObj.text = owner.shareText;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = owner.shareText;
			
			g req = new g();
			// The id is the prefix plus the current time in milliseconds, e.g. "text" at 12345 ms
			// gives "text12345".
			req.a = ShareDialog.buildTransactionId("text");
			req.b_3 = msg;
			req.c = 1;// timeline
			owner.wxApi.sendReq(req);
			break;
		case 10001:// image, then falls through to the webpage share
		{
			File file = new File(owner.imagePath);
			// A missing file is reported with its path appended to the localized message.
			if (!file.exists()) {
				String tip = owner.context
						.getString(R.string.send_img_file_not_exist);
				Toast.makeText(owner.context, tip + " path = " + owner.imagePath,
						Toast.LENGTH_LONG).show();
			} else {
				WXImageObject imgObj = new WXImageObject();
				imgObj.setImagePath(owner.imagePath);
				msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				Bitmap bmp = BitmapFactory.decodeFile(owner.imagePath);
				// The thumbnail is forced to 150x150 whatever the source aspect ratio; the full
				// bitmap is recycled right after because only the thumbnail is kept.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				// compressThumbnail also recycles thumbBmp, so that bitmap must not be used
				// afterwards.
				msg.thumbData = ShareDialog.compressThumbnail(thumbBmp, true);
				req = new g();
				req.a = ShareDialog.buildTransactionId("img");
				req.b_3 = msg;
				req.c = 1;
				MyApplication.manager
				.log("分享到朋友圈");
				owner.wxApi.sendReq(req);
			}
		}
		case 10002: 
		{
			File file = new File(owner.imagePath);
			if (!file.exists()) {
				String tip = owner.context
						.getString(R.string.send_img_file_not_exist);
				Toast.makeText(owner.context, tip + " path = " + owner.imagePath,
						Toast.LENGTH_LONG).show();
				break;
			}
			// Shares a fixed webpage link, with the share text as both title and description and
			// the image as its thumbnail.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://www.finance-portal.example/3g/index.shtml";
			WXMediaMessage msgFriends = new WXMediaMessage(webpage);
			msgFriends.title = owner.shareText;
			msgFriends.description = owner.shareText;
			Bitmap bmps = BitmapFactory.decodeFile(owner.imagePath);
			// A file that exists but cannot be decoded gets the same toast, and nothing is sent.
			if (bmps == null) {
				String tip = owner.context.getString(R.string.send_img_file_not_exist);
				Toast.makeText(owner.context, tip + " path = " + owner.imagePath, Toast.LENGTH_LONG).show();
				break;
			}
			Bitmap thumb = Bitmap.createScaledBitmap(bmps, 150, 150, true);
			bmps.recycle();
			msgFriends.thumbData = ShareDialog.compressThumbnail(thumb, true);
			req = new g();
			// Here the transaction id is the bare millisecond time, with no method prefix.
			req.a = String.valueOf(System.currentTimeMillis());
			req.b_3 = msgFriends;
			req.c = 1;
			MyApplication.manager
			.log("分享到朋友圈2");
			owner.wxApi.sendReq(req);
			break;
		}
		}

		// Reached after every branch, including the failure toasts and an unknown shareType, so
		// the dialog always closes after a tap.
		owner.dialog.dismiss();
	}
}
