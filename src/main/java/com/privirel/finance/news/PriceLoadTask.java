/*
 * Runs fragment.loadPriceList(params[0]) in the background between loadDataListener.onBegin and
 * onEnd, and hides listHigh at the start. params must hold at least one element.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;
import android.view.View;

final class PriceLoadTask extends AsyncTask<String, Void, Void> {
	
	private PriceListFragment fragment;
	
	PriceLoadTask(PriceListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected final Void doInBackground(String... params) {
		try {
			fragment.loadPriceList(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.sendMessage(900);
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		fragment.loadDataListener.onEnd();
		// 902 is sent even after a failure, so a failed run posts 900 and then 902.
		fragment.sendMessage(902);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.loadDataListener.onBegin();
		fragment.listHigh.setVisibility(View.GONE);
	}
}
