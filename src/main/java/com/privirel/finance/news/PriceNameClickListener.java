/*
 * Opens the detail view for a tapped row in the left name column, passing that row's PriceData
 * fields and a code taken from fragment.selected.
 */
package com.privirel.finance.news;

import android.view.View;
import android.widget.AdapterView;

import com.privirel.finance.model.PriceData;

final class PriceNameClickListener implements
        AdapterView.OnItemClickListener {

	private PriceListFragment fragment;
	
	PriceNameClickListener(PriceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// 点击左方名称列表时触发
		if (fragment.priceItems.size() > position) {
			// fragment.selected keeps every entry for the next click and onResume().
			String selected = fragment.selected;
			// For "list", selected is cut before its first "|", so "ABC|x" gives "ABC". With no
			// "|", or one at index 0, it is passed whole.
			if ("list".equals(fragment.controller)) {
				// 截取到|位置 然后将|后面的行情信息去除
				int indexOf2 = selected.indexOf("|");
				if (indexOf2 > 0) {
					selected = selected.substring(0,
							indexOf2);
				}
			} else if ("custom".equals(fragment.controller)) {
				// 如果点击自选股栏目，那么取出所点条目的编码
				String[] selectedSplit = selected.split(",", -1);
				// For "custom", the entry at the row's position is split at "|" and its first part
				// kept, so "X|a,Y|b" at position 1 gives "Y". selected needs at least position + 1
				// entries.
				selectedSplit = selectedSplit[position].split("\\|", -1);
				selected = selectedSplit[0];
			}
			PriceData item = fragment.priceItems.get(position);
			fragment.itemSelectListener.openPriceDetail(item.getPriceCode(),
					item.getPriceName(), selected,
					selected, item.getPriceDate(),
					item.getPriceLast(), item.getPriceOpen(),
					item.getPriceHigh(), item.getPriceLow(),
					item.getPriceLastClose(), item.getUpdown(),
					item.getUpdownPercent(), item.getPriceQuoteTime(), item.getQuoteSymbol(), item.getQuoteMarket(), item.getQuoteCurrency(), item.getQuoteSource());
		}
	}

}
