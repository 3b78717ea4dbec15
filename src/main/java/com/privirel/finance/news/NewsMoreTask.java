/*
 * Loads another page of news from the current lastNewsId and puts it ahead of the items already
 * shown, swapping the footer text for a progress bar while it runs. Like NewsLoadTask, it relies
 * on onPreExecute to build the parser, the checker and the request time.
 */
package com.privirel.finance.news;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.privirel.finance.model.FreshNew;
import com.privirel.finance.network.NetworkChecker;
import com.privirel.finance.network.ResponseParser;

import java.util.List;

final class NewsMoreTask extends AsyncTask<String, Void, Void> {
	private NewsListFragment fragment;
	private ResponseParser parser;
	private NetworkChecker checker;
	private String time;
	private List<FreshNew> fetched;
	
	NewsMoreTask(NewsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected final Void doInBackground(String... params) {
		try {
			String url = checker.buildNewsUrl(time, fragment.lastNewsId);
			List<FreshNew> freshnewsarray = parser.parseNewsList(url);
			// A null result throws here. Like any other failure, it is only printed and leaves
			// fetched null, so the shown list is kept.
			if (freshnewsarray.size() > 0) {
				fragment.lastNewsId = freshnewsarray.get(0).getNewsid();
				fetched = freshnewsarray;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (fetched != null) {
			// New items go first: fetched [A, B] and a shown list [C, D] give [A, B, C, D].
			fetched.addAll(fragment.newsList);
			fragment.newsList = fetched;
		}
		fragment.moreText.setVisibility(View.VISIBLE);
		fragment.moreProgress.setVisibility(View.GONE);
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.moreText.setVisibility(View.GONE);
		fragment.moreProgress.setVisibility(View.VISIBLE);
		this.parser = new ResponseParser();
		this.checker = new NetworkChecker();
		this.time = String.valueOf((int)(System.currentTimeMillis() / 1000L + fragment.getActivity().getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0)));
	}
}
