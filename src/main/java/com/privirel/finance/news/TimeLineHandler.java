/*
 * Handles messages for TimeLineFragment on the thread it was created on. 902 redraws from the
 * snapshot fetchQuote built, and 903 first takes a pushed PriceData as the new snapshot when its
 * code matches. Both then compute the change against lastClose, send the history and a latest tick
 * to the chart, and start PollTask when the quote is more than five minutes past the last history
 * point. 915 and 916 only show toasts, and other codes such as 900 are ignored.
 */
package com.privirel.finance.news;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;

final class TimeLineHandler extends Handler {
	private TimeLineFragment fragment;

	TimeLineHandler(TimeLineFragment fragment) {
		this.fragment = fragment;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 902:
			// Reuses the snapshot built by fetchQuote. It is null when no history was loaded, and
			// the case then does nothing.
			// Only a snapshot for the shown exchange is applied, and getPriceTTJmid must not be
			// null.
			if ((fragment.snapshot != null)
					&& (fragment.snapshot.getPriceTTJmid().equalsIgnoreCase(fragment.exchange))) {
				// Example: lastClose 100 and priceLast 101.5 give change 1.5 and percent about
				// 1.5. A lastClose of 0 skips this to avoid dividing by zero, and one that doesn't
				// parse throws out of handleMessage.
				if (Float.parseFloat(fragment.lastClose) != 0.0F) {
					float change = DataFetcher.parseFloatOrZero(fragment.snapshot
							.getPriceLast())
							- Float.parseFloat(fragment.lastClose);
					float percent = change
							/ Float.parseFloat(fragment.lastClose) * 100.0F;
					fragment.snapshot.setUpdown(""+change);
					fragment.snapshot.setUpdownPercent(""+percent);
					fragment.snapshot.setPriceLastClose(String
							.valueOf(fragment.lastClose));
				}

				if ((fragment.quotes != null) && (fragment.quotes.size() > 0)) {
					this.fragment.timeView.enableCrosshair(true);
					this.fragment.timeView.setData(fragment.quotes);
					// tick is one shared object, so each message overwrites the previous latest
					// point instead of adding one.
					fragment.tick.setAverage(fragment.snapshot.getPriceMid());
					// With no last price the close falls back to priceLastClose, which is only set
					// above when lastClose is nonzero.
					if (fragment.snapshot.getPriceLast() == null) {
						fragment.tick.setClose(fragment.snapshot
								.getPriceLastClose());
					} else {
						fragment.tick.setClose(fragment.snapshot
								.getPriceLast());
					}
					fragment.tick.setDate(DataFetcher
							.formatDateTime(fragment.snapshot
									.getPriceQuoteTime()));
					fragment.tick.setTimeLong(fragment.snapshot
							.getPriceQuoteTime());
					fragment.tick.setHigh(fragment.snapshot.getPriceHigh());
					fragment.tick.setLow(fragment.snapshot.getPriceLow());
					fragment.tick.setOpen(fragment.snapshot.getPriceOpen());
					fragment.tick.setVolume(fragment.snapshot.getPriceVwap());
					fragment.timeView.setLatestData(fragment.tick);
					// A parse failure of either timestamp is swallowed and only skips the reload.
					try {
						Long newTime = Long
								.parseLong(fragment.snapshot.getPriceQuoteTime());
						Long lastTime = Long.parseLong(
								(fragment.quotes.get(fragment.quotes.size() - 1))
										.getTimeLong());
						// Reload the history once the quote is more than 300 seconds ahead of it
						if (newTime > lastTime + 300L) {
							// Example: a last history point at 1000 and a quote time of 1301 start
							// a reload, but 1300 does not. Each qualifying message starts its own
							// PollTask, and the synchronized fetchQuote makes them run one after
							// another.
							PollTask task = new PollTask(fragment);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{fragment.exchange, fragment.stockCode, null});
							} else {
								task.execute(new String[]{fragment.exchange, fragment.stockCode, null});
							}
						}
					} catch (Exception e) {
					}
				}
			}
			break;

		case 903:
			// message.obj must be a PriceData; a null code or one that differs from stockCode
			// leaves the current snapshot unchanged.
			PriceData latestSnapshot = (PriceData) message.obj;
			if ((latestSnapshot.getPriceCode()!=null)&&(fragment.stockCode.equals(latestSnapshot.getPriceCode()))) {
				// The pushed quote replaces the snapshot, so a 902 that arrives without a new
				// fetch uses it instead of the fetched one.
				this.fragment.snapshot = latestSnapshot;
				if ((fragment.snapshot != null)
						&& (fragment.snapshot.getPriceTTJmid().equalsIgnoreCase(fragment.exchange))) {
					if (Float.parseFloat(fragment.lastClose) != 0.0F) {
						float change = DataFetcher
								.parseFloatOrZero(fragment.snapshot
										.getPriceLast())
								- Float.parseFloat(fragment.lastClose);
						float percent = change
								/ Float.parseFloat(fragment.lastClose) * 100.0F;
						fragment.snapshot.setUpdown(""+change);
						fragment.snapshot.setUpdownPercent(""+percent);
						fragment.snapshot.setPriceLastClose(String
								.valueOf(fragment.lastClose));
					}

					if ((fragment.quotes != null) && (fragment.quotes.size() > 0)) {
						this.fragment.timeView.enableCrosshair(true);
						this.fragment.timeView.setData(fragment.quotes);
						fragment.tick.setAverage(fragment.snapshot.getPriceMid());
						if (fragment.snapshot.getPriceLast() == null) {
							fragment.tick.setClose(fragment.snapshot
									.getPriceLastClose());
						} else {
							fragment.tick.setClose(fragment.snapshot
									.getPriceLast());
						}
						fragment.tick.setDate(DataFetcher
								.formatDateTime(fragment.snapshot
										.getPriceQuoteTime()));
						fragment.tick.setTimeLong(fragment.snapshot
								.getPriceQuoteTime());
						fragment.tick.setHigh(fragment.snapshot.getPriceHigh());
						fragment.tick.setLow(fragment.snapshot.getPriceLow());
						fragment.tick.setOpen(fragment.snapshot.getPriceOpen());
						fragment.tick.setVolume(fragment.snapshot.getPriceVwap());
						fragment.timeView.setLatestData(fragment.tick);
						try {
							Long newTime = Long
									.parseLong(fragment.snapshot
											.getPriceQuoteTime());
							Long lastTime = Long
									.parseLong((fragment.quotes
											.get(fragment.quotes.size() - 1))
											.getTimeLong());
							// Reload the history once the quote is more than 300 seconds ahead of it
							if (newTime > lastTime + 300L) {
								PollTask task = new PollTask(fragment);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{fragment.exchange, fragment.stockCode, null});
								} else {
									task.execute(new String[]{fragment.exchange, fragment.stockCode, null});
								}
							}
						} catch (Exception e) {
						}
					}
				}
			}
			break;

		case 915:
			// 915 and 916 show long toasts, one when the item is added to the watchlist and one
			// when the watchlist already holds it.
			Toast.makeText(this.fragment.getActivity(), "已添加到我的自选中。",
					Toast.LENGTH_LONG).show();
			break;
		case 916:
			Toast.makeText(this.fragment.getActivity(), "我的自选中已有此项。",
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
