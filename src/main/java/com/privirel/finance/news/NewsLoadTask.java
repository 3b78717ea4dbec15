/*
 * Fetches the first page of news in the background and hands it to NewsListFragment. onPreExecute
 * must run first, because it creates the parser and the checker and computes the request time that
 * doInBackground uses.
 */
package com.privirel.finance.news;

import android.content.Context;
import android.os.AsyncTask;

import com.privirel.finance.model.FreshNew;
import com.privirel.finance.network.NetworkChecker;
import com.privirel.finance.network.ResponseParser;

import java.util.List;

final class NewsLoadTask extends AsyncTask<String, Void, Void> {
	private NewsListFragment fragment;
	private ResponseParser parser;
	private NetworkChecker checker;
	private String time;
	private List<FreshNew> loaded;
	
	NewsLoadTask(NewsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected final Void doInBackground(String... params) {
		try {
			
			loaded = parser.parseNewsList(checker.buildNewsUrl(time, fragment.lastNewsId));
			// A non-empty page moves the cursor to its first item's newsid and sets the footer
			// through 895; an empty page sends 894 instead.
			if (loaded != null && loaded.size() > 0) {
				fragment.lastNewsId = loaded.get(0).getNewsid();
				fragment.handler.sendEmptyMessage(895);
			} else {
				fragment.handler.sendEmptyMessage(894);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Replaces newsList outright, on the UI thread; a thrown exception keeps the previous list.
		if (loaded != null) {
			fragment.newsList = loaded;
		}
		fragment.showList();
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.parser = new ResponseParser();
		this.checker = new NetworkChecker();
		// The request time is device seconds plus the stored "unixtimedif" offset. For example,
		// 1,700,000,000,000 ms with an offset of 30 gives "1700000030".
		this.time = String.valueOf((int)(System.currentTimeMillis() / 1000L + fragment.getActivity().getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0)));
	}
}
