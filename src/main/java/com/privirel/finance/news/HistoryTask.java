/*
 * Loads K-line history on a worker thread through KLineFragment.fetchKLine, framed by the
 * fragment's progress callbacks. onPreExecute calls onBegin. onPostExecute calls onEnd and posts
 * 902, which KLineHandler answers by redrawing. A failed fetch first posts 900, and 902 still
 * follows.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;

final class HistoryTask extends AsyncTask<String, Integer, Void> {
	private KLineFragment owner;

	HistoryTask(KLineFragment fragment) {
		owner = fragment;
	}

	private Void fetchHistory(final String... params) {
		// Params must hold exchange, code and period in that order, as startFetch passes them.
		final String exchange = params[0];
		final String code = params[1];
		final String period = params[2];
		try {
			owner.fetchKLine(exchange, code, period);
		} catch (final Exception e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(900);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Void v) {
		super.onPostExecute(v);
		owner.loadListener.onEnd();
		owner.handler.sendEmptyMessage(902);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.loadListener.onBegin();
	}

	@Override
	protected final Void doInBackground(final String... params) {
		return fetchHistory(params);
	}
}
