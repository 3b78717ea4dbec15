/*
 * Seeds the fragment's tick list off the main thread via resetTicks and ignores its parameters. A
 * failure prints the trace and sends message 900, which TickHandler does not handle.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;

final class TickLoadTask extends AsyncTask<String, Void, Void> {

	private TickFragment fragment;

	TickLoadTask(TickFragment fr) {
		fragment = fr;
	}

	private Void loadTicks(String... params) {
		try {
			fragment.resetTicks();
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(900);
		}
		return null;
	}

	@Override
	protected final Void doInBackground(String[] params) {
		return loadTicks(params);
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
