/*
 * Wraps two platform services: a connectivity check through ConnectivityManager, with isConnected
 * and isAvailable as aliases of it, and a blocking HTTP GET that returns the body as one string,
 * on which the upgrade and news fetches rest.
 */
package com.privirel.finance.network;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查与简单的GET请求
 */
public class NetworkChecker {

	/** Whether there is a connected network. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as no network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	/** The body of a GET, its lines joined; "" when the request fails or the status is not 200. */
	public static String fetchUrl(String url) {
		StringBuilder builder = new StringBuilder();
		try {
			// Blocking network call, so callers must run it off the main thread.
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return "";
			}
			// The body is read as UTF-8 and line breaks are dropped, so "a\nb" comes back as "ab".
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));
			String line = reader.readLine();
			while (line != null) {
				builder.append(line);
				line = reader.readLine();
			}
			reader.close();
		} catch (Exception e) {
			// Errors are logged, not thrown, so callers cannot tell a failure from an empty body.
			TraceLogger.getInstance().log("fetchUrl " + url + " -> " + e);
			return "";
		}
		return builder.toString();
	}

	public static String fetchUpgradeInfo(String url) {
		return fetchUrl(url);
	}

	/** The live-news page older than lastNewsId ("0" for the newest), as the server's JSON body. */
	public String buildNewsUrl(String time, String lastNewsId) {
		// Both values go into the query as given, so they must already be URL-safe.
		return fetchUrl("http://tool.news.example/mob/source/newslist.asp?time=" + time
				+ "&lastid=" + lastNewsId);
	}
}
