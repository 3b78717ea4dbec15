/*
 * Sends the share to a WeChat chat when its button is tapped: a text message for type 10000, or
 * the image file with a 150x150 PNG thumbnail for types 10001 and 10002. It builds the same
 * messages as the timeline listener, but its requests carry the chat-session target value 0, and
 * it closes the owner's dialog after every outcome.
 */
package com.privirel.finance.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.g;
import com.privirel.finance.R;

import java.io.File;

final class WxClickListener implements View.OnClickListener {
	WxClickListener(ShareDialog d) {
		owner = d;
	}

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
			// The id is the prefix plus the current milliseconds, e.g. "text12345".
			req.a = ShareDialog.buildTransactionId("text");
			req.b_3 = msg;
			req.c = 0;// chat session
			owner.wxApi.sendReq(req);
			break;
		case 10001:
		case 10002:
			// Types 10001 and 10002 both send the image file. If the file is missing or cannot be
			// decoded, only a toast is shown and nothing is sent.
			File file = new File(owner.imagePath);
			if (!file.exists()) {
				String tip = owner.context
						.getString(R.string.send_img_file_not_exist);
				Toast.makeText(owner.context, tip + " path = " + owner.imagePath,
						Toast.LENGTH_LONG).show();
				break;
			}
			WXImageObject imgObj = new WXImageObject();
			// The message carries the file path, not the bitmap; the decode below is needed only
			// for the thumbnail.
			imgObj.setImagePath(owner.imagePath);
			msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// A file that exists but is not a readable image decodes to null.
			Bitmap bmp = BitmapFactory.decodeFile(owner.imagePath);
			if (bmp == null) {
				String tip = owner.context.getString(R.string.send_img_file_not_exist);
				Toast.makeText(owner.context, tip + " path = " + owner.imagePath, Toast.LENGTH_LONG).show();
				break;
			}
			// The thumbnail is scaled to exactly 150x150, ignoring the aspect ratio, and
			// compressThumbnail then recycles thumbBmp.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			bmp.recycle();
			msg.thumbData = ShareDialog.compressThumbnail(thumbBmp, true);
			req = new g();
			req.a = ShareDialog.buildTransactionId("img");
			req.b_3 = msg;
			req.c = 0;
			owner.wxApi.sendReq(req);
			break;
		}
		// Runs for every path, so failures also close the dialog.
		owner.dialog.dismiss();
	}
}
