/*
 * Each click shows nine fewer bars, down to a minimum of 27, and redraws.
 */
package com.privirel.finance.news;

import android.view.View;
import android.widget.Toast;

final class ZoomInListener implements View.OnClickListener {
	private KLineFragment owner;

	ZoomInListener(KLineFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// From the default 45 the steps go 36, then 27; the next click gives 18, which is clamped
		// to 27 with a toast.
		owner.visibleCount -= 9;
		if (owner.visibleCount <= 27) {
			owner.visibleCount = 27;
			Toast.makeText(owner.getActivity(), "已放大至最大", Toast.LENGTH_SHORT).show();
		}
		owner.chartView.setDataReady(true);
		owner.chartView.setKLineData(owner.priceList, owner.visibleCount);
	}
}
