/*
 * Supplies the name column of the price list, with one row per entry of
 * PriceListFragment.priceItems showing its price name. Row i reads the same list index and the
 * same stripe colour as PriceAdapter's row i, so the two lists stay aligned.
 */
package com.privirel.finance.news;

import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;

final class NameAdapter extends BaseAdapter {
	private PriceListFragment fragment;
	
	NameAdapter(PriceListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	public final int getCount() {
		return fragment.priceItems.size();
	}
	/**
	 * No item object is exposed, so callers must index fragment.priceItems themselves.
	 */
	public final Object getItem(int i) {
		return null;
	}
	public final long getItemId(int i) {
		return 0;
	}
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = fragment.layoutInflater.inflate(R.layout.pricenameitem, null);
		TextView pricename = (TextView) AppUtils.findCachedView(view, R.id.pricename);
		pricename.setText(fragment.priceItems.get(i).getPriceName());
		int color = i % fragment.colorPalette.length;
		view.setBackgroundColor(fragment.colorPalette[color]);
		return view;
	}
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
