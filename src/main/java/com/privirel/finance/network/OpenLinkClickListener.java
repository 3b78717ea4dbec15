/*
 * Dialog button handler that opens a link. On click it drops the first two characters of the
 * stored url, sets the rest as the intent's data and starts the intent from the window's activity;
 * a url shorter than two characters makes substring throw.
 */
package com.privirel.finance.network;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 对话框点击事件(用于打开链接)
 * 
 */
final class OpenLinkClickListener implements DialogInterface.OnClickListener {
	private String url;
	private Intent intent;
	private MainActivity parWind;
	
	OpenLinkClickListener(MainActivity window, Intent i, String url) {
		parWind = window;
		intent = i;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri u = Uri.parse(url.substring(2, url.length()));
		intent.setData(u);
		parWind.activity.startActivity(intent);
	}
}
