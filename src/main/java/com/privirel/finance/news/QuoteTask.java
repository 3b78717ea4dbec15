/*
 * Refetches history on a worker thread, then appends a bar that starts at the given time and is
 * built from the last pushed quote. onPreExecute sets owner.loading so KLineHandler drops quotes
 * until onPostExecute clears it; a failed fetch clears it early. The new bar opens at the previous
 * bar's close, and its close, high and low all equal the quote's last price.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;

import com.privirel.finance.model.KData;

final class QuoteTask extends AsyncTask<String, Integer, Void> {
	private KLineFragment owner;
	private KData bar;
	/**
	 * Start of the new bar in seconds: lastBarTime plus the period span.
	 */
	private Long time;

	public QuoteTask(KLineFragment fragment, KData lastBar, Long lastBarTime) {
		owner = fragment;
		this.bar = lastBar;
		this.time = lastBarTime;
	}

	@Override
	protected final Void doInBackground(final String... params) {
		final String exchange = params[0];
		final String code = params[1];
		final String period = params[2];
		try {
			owner.fetchKLine(exchange, code, period);
		} catch (final Exception e) {
			owner.loading = false;
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Void v) {
		super.onPostExecute(v);

		final KData kdata = new KData();
		kdata.setOpen(bar.getClose());
		kdata.setTimeLong(time + "");
		kdata.setDate(owner.priceUtil.formatDateTime(time + ""));
		kdata.setClose(owner.pushedQuote.getPriceLast());
		kdata.setHigh(owner.pushedQuote.getPriceLast());
		kdata.setLow(owner.pushedQuote.getPriceLast());

		if (owner.priceUtil.parseFloatOrZero(owner.pushedQuote.getPriceLast()) > owner.priceUtil.parseFloatOrZero(bar
				.getHigh())) {
			kdata.setHigh(owner.pushedQuote.getPriceLast());
		}
		if (owner.priceUtil.parseFloatOrZero(owner.pushedQuote.getPriceLast()) < owner.priceUtil.parseFloatOrZero(bar
				.getLow())) {
			kdata.setLow(owner.pushedQuote.getPriceLast());
		}

		// 列表达到160根时先移除最早的一根
		if (owner.priceList.size() == 160) {
			owner.priceList.remove(0);
		}
		owner.priceList.add(kdata);
		owner.chartView.setDataReady(true);
		// 902 makes the handler redraw the chart from the updated list.
		owner.handler.sendEmptyMessage(902);// 消息为更新行情
		owner.loading = false;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.loading = true;
	}
}
