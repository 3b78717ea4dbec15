package com.privirel.finance.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privirel.finance.network.WebPageLauncher;

/**
 * 打开日历页的广告
 */
public class AdOpener {

	/**
	 * Opens url with its title in the in-app browser. Without a url it opens the calendar's ad
	 * ("calendar_left", the name of its event) as the app's config stored it in "htsetting".
	 */
	public void open(Context context, String url, String title) {
		if (url == null) {
			SharedPreferences prefs = context.getSharedPreferences("htsetting", Context.MODE_PRIVATE);
			url = prefs.getString("urlcalendar_left", "");
			title = prefs.getString("titlecalendar_left", "广告位");
		}
		WebPageLauncher.openWebPage(context, url, title);
	}
}
