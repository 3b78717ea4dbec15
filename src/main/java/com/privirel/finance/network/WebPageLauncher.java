/*
 * Starts the web view activity for a page, passing the address and title as the "web_url" and
 * "web_title" extras. The method returns as soon as the start has been requested, without waiting
 * for the page.
 */
package com.privirel.finance.network;

import android.content.Context;
import android.content.Intent;

import com.finance.activitys.WebView_baseA;

/**
 * WebPage 启动器
 * 
 */
public final class WebPageLauncher {

	/**
	 * 打开指定的Url地址
	 * 
	 * @param context
	 * @param url
	 * @param title
	 */
	public static void openWebPage(Context context, String url, String title) {
		Intent intent = new Intent(context, WebView_baseA.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		context.startActivity(intent);
	}

}
