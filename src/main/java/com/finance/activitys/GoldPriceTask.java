/*
 * Loads the prices for shop.goldId off the main thread. onPreExecute turns the shop's loading
 * state on, doInBackground fetches the quotes into shop.prices, and onPostExecute turns loading
 * off and sets a new GoldPriceAdapter. A failed fetch is only logged, so shop.prices keeps its
 * earlier value.
 */
package com.finance.activitys;

import android.os.AsyncTask;

import com.privirel.finance.network.DataFetcher;

final class GoldPriceTask extends AsyncTask<Void, Void, Void> {
	private GoldShopA shop;

	GoldPriceTask(GoldShopA shop) {
		this.shop = shop;
	}

	private Void loadPrice() {
		try {
			String url = "http://tool.fx678.com/mob/source/goldrealprice.asp?id="
					+ shop.goldId;
			shop.prices = DataFetcher.fetchQuotes(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return loadPrice();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		shop.setLoading(false);
		// A new adapter is set instead of refreshing the old one, so the list rebuilds from the
		// shop.prices just loaded.
		shop.listView.setAdapter(new GoldPriceAdapter(shop));
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		shop.setLoading(true);
	}
}
