/*
 * Supplies the figures column of the price list. Each row of PriceListFragment.priceItems shows
 * last, open, high, low, previous close, change and change percent. Text colours come from
 * fragment.colors, picked by integer fields of each PriceData, and rows get the same alternating
 * background as NameAdapter.
 */
package com.privirel.finance.news;

import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.PriceData;

final class PriceAdapter extends BaseAdapter {
	private PriceListFragment fragment;
	
	PriceAdapter(PriceListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	private PriceData getPrice(int location) {
		return fragment.priceItems.get(location);
	}
	public final int getCount() {
		return fragment.priceItems.size();
	}
	public final Object getItem(int i) {
		return getPrice(i);
	}
	public final long getItemId(int i) {
		return 0;
	}
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = fragment.layoutInflater.inflate(R.layout.priceitemgg, null);
		TextView last = (TextView) AppUtils.findCachedView(view, R.id.last);
		TextView low = (TextView) AppUtils.findCachedView(view, R.id.low);
		TextView close = (TextView) AppUtils.findCachedView(view, R.id.close);
		TextView updown = (TextView) AppUtils.findCachedView(view, R.id.updown);
		TextView updownpercent = (TextView) AppUtils.findCachedView(view, R.id.updownrate);
		TextView high = (TextView) AppUtils.findCachedView(view, R.id.high);
		TextView open = (TextView) AppUtils.findCachedView(view, R.id.open);
		last.setText(getPrice(i).getPriceLast());
		low.setText(getPrice(i).getPriceLow());
		close.setText(getPrice(i).getPriceLastClose());
		updown.setText(getPrice(i).getUpdown());
		updownpercent.setText(getPrice(i).getUpdownPercent());
		high.setText(getPrice(i).getPriceHigh());
		open.setText(getPrice(i).getPriceOpen());
		// Previous close always uses even_color; every other figure takes its colour from
		// fragment.colors.
		close.setTextColor(fragment.getResources().getColor(R.color.even_color));
		// Favourite rows highlight the last price with a background from colors[getVolume()] and
		// colour its text black when getTurnover() is 2, else even_color. For example, volume 1
		// and turnover 2 give a colors[1] background with black text.
		if (getPrice(i).isFavorite()) {
			last.setBackgroundColor(fragment.colors[getPrice(i).getVolume()]);
			if (getPrice(i).getTurnover() == 2)
				last.setTextColor(fragment.getResources().getColor(R.color.black));
			else
				last.setTextColor(fragment.getResources().getColor(R.color.even_color));
			updown.setTextColor(fragment.colors[getPrice(i).getTurnover()]);
			updownpercent.setTextColor(fragment.colors[getPrice(i).getOpenInterest()]);
		} else {
			last.setBackgroundColor(fragment.getResources().getColor(R.color.transparent));
			last.setTextColor(fragment.colors[getPrice(i).getVolume()]);
			updown.setTextColor(fragment.colors[getPrice(i).getTurnover()]);
			updownpercent.setTextColor(fragment.colors[getPrice(i).getOpenInterest()]);
		}
		// getVolume, getTurnover, getOpenInterest, getTradeCount, getDealCount and getRank are
		// used as indices, so each must lie from 0 to colors.length - 1 or the lookup throws.
		open.setTextColor(fragment.colors[getPrice(i).getTradeCount()]);
		high.setTextColor(fragment.colors[getPrice(i).getDealCount()]);
		low.setTextColor(fragment.colors[getPrice(i).getRank()]);
		// The stripe colour cycles through colorPalette. With two entries, rows 0, 2 and 4 take
		// colorPalette[0], and rows 1 and 3 take colorPalette[1].
		int color = i % fragment.colorPalette.length;
		view.setBackgroundColor(fragment.colorPalette[color]);
		return view;
	}
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
