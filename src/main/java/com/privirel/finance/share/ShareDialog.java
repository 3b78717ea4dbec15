/*
 * Holds one share request (type, text and image path) and shows a dialog with WeChat, WeChat
 * timeline and Weibo buttons. Each button is visible only if the matching support check in the
 * constructor passed. The three click listeners read the package-private fields directly and call
 * the static helpers to build transaction ids and thumbnail bytes. setImagePath must be called
 * before an image share is tapped, and showShareDialog must run before any click, because the
 * listeners dismiss the dialog it creates.
 */
package com.privirel.finance.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.a.a.e;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.privirel.finance.R;

import java.io.ByteArrayOutputStream;

public final class ShareDialog {
	IWXAPI wxApi;
	Context context;
	int shareType;
	String shareText;
	String imagePath;
	Dialog dialog;
	/**
	 * Support flags are computed once in the constructor and decide which buttons are visible.
	 */
	private boolean wxSupported;
	private boolean pyqSupported;
	private boolean weiboSupported;
	e weiboApi;

	public final void setImagePath(String path) {
		this.imagePath = path;
	}

	public ShareDialog(Context context, int shareType, String shareText) {
		this.context = context;
		this.shareText = shareText;
		this.shareType = shareType;
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		weiboApi = e.a(context, "YOUR_WEIBO_APP_KEY");
		this.weiboSupported = weiboApi.a();
		this.wxSupported = wxApi.isWXAppInstalled();
		this.pyqSupported = wxApi.isWXAppInstalled();
		// The wxApi.isWXAppInstalled() value assigned just above is always overwritten; only this version
		// comparison decides timeline support.
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		if (wxSdkVersion >= 553779201) {
			this.pyqSupported = true;
		} else {
			this.pyqSupported = false;
		}
		if (weiboSupported)
			weiboApi.b();
	}

	/**
	 * Uses GONE rather than INVISIBLE, so hidden buttons take up no space in the dialog layout.
	 */
	private static void setVisible(View v, boolean visible) {
		if (visible) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Encodes the bitmap as PNG at quality 100, recycles the bitmap and returns the bytes, so
	 * callers must not reuse the bitmap they pass in.
	 */
	static byte[] compressThumbnail(Bitmap bitmap, boolean isPng) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		bitmap.recycle();
		byte[] bytes = baos.toByteArray();
		// Closing a ByteArrayOutputStream has no effect; the bytes were already copied out above.
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * E.g. "img" at 12345 ms gives "img12345"; two calls in the same millisecond give the same id.
	 */
	static String buildTransactionId(String method) {
		return method + System.currentTimeMillis();
	}

	public final void showShareDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.a1002_shatedialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(dialogView);
		dialog = builder.create();
		// The dialog is shown first; if no target is supported, it is dismissed straight away and
		// a toast lists the targets that can be shared to.
		dialog.show();

		LinearLayout btn_wx = dialogView
				.findViewById(R.id.btn_wx);
		LinearLayout btn_pyq = dialogView
				.findViewById(R.id.btn_pyq);
		LinearLayout btn_xlwb = dialogView
				.findViewById(R.id.btn_xlwb);

		setVisible(btn_xlwb, weiboSupported);
		setVisible(btn_wx, wxSupported);
		setVisible(btn_pyq, pyqSupported);
		if(!wxSupported&&!pyqSupported&&!weiboSupported){
			dialog.dismiss();
			Toast.makeText(context, "目前支持分享到微信/微博/朋友圈", Toast.LENGTH_LONG).show();
		}
		// Each listener keeps this ShareDialog and reads its fields only when clicked.
		btn_wx.setOnClickListener(new WxClickListener(this));
		btn_pyq.setOnClickListener(new PyqClickListener(this));
		btn_xlwb.setOnClickListener(new WeiboClickListener(this));
	}
}
