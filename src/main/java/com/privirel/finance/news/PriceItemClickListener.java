package com.privirel.finance.news;

import android.view.View;
import android.widget.AdapterView;

import com.privirel.finance.model.PriceData;

final class PriceItemClickListener implements
        AdapterView.OnItemClickListener {
	private PriceListFragment fragment;
		
	PriceItemClickListener(PriceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// 点击列表时触发
		if (fragment.priceItems.size() > position) {
			PriceData item = fragment.priceItems.get(position);

			// The text is cut before the first "|". If there is no "|", or it comes first,
			// selected is passed as it is. fragment.selected keeps every entry for onResume() and
			// later clicks.
			String selected = fragment.selected;
			if ("list".equals(fragment.controller)) {
				// 截取到|位置,然后将|后面的行情信息去除
				int indexOf = selected.indexOf("|");
				if (indexOf > 0) {
					selected = selected.substring(0, indexOf);
				}
			} else if ("custom".equals(fragment.controller)) {
				// 如果点击自选股栏目，那么取出所点条目的编码
				String[] selectedSplit = selected.split(",", -1);
				selectedSplit = selectedSplit[position].split("\\|", -1);
				selected = selectedSplit[0];
			}

			// The same trimmed value is passed for both the third and fourth arguments.
			fragment.itemSelectListener.openPriceDetail(item.getPriceCode(), item.getPriceName(), selected, selected, item.getPriceDate(), item.getPriceLast(), item.getPriceOpen(),
					item.getPriceHigh(), item.getPriceLow(), item.getPriceLastClose(), item.getUpdown(),
					item.getUpdownPercent(), item.getPriceQuoteTime(), item.getQuoteSymbol(), item.getQuoteMarket(), item.getQuoteCurrency(), item.getQuoteSource());
		}

	}
}
