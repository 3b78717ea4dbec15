/*
 * Runs PriceListFragment.updateItem for one pushed PriceData on a new background thread, which
 * PriceHandler starts for message 903.
 */
package com.privirel.finance.news;

import com.privirel.finance.model.PriceData;

final class ItemUpdateThread extends Thread {
	private PriceData item;
	private PriceHandler handler;

	ItemUpdateThread(PriceHandler handler, PriceData item) {
		super();
		this.handler = handler;
		this.item = item;
	}

	@Override
	public final void run() {
		super.run();
		handler.fragment.updateItem(item);
	}
}
