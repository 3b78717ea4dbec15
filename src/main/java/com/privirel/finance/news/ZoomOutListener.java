/*
 * Each click shows nine more bars, up to a maximum of 153, and redraws.
 */
package com.privirel.finance.news;

import android.view.View;
import android.widget.Toast;

final class ZoomOutListener implements View.OnClickListener {
	private KLineFragment owner;

	ZoomOutListener(KLineFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(final View v) {
		owner.visibleCount += 9;
		if (owner.visibleCount >= 153) {
			owner.visibleCount = 153;
		}
		// Steps back when fewer bars lie outside the window than inside it: with 100 bars, 45
		// becomes 54, 100−54=46 < 54, so it returns to 45 with a toast.
		if (owner.priceList.size() - owner.visibleCount < owner.visibleCount) {
			owner.visibleCount -= 9;
			Toast.makeText(owner.getActivity(), "已缩小至最小", Toast.LENGTH_SHORT).show();
		}
		owner.chartView.setDataReady(true);
		owner.chartView.setKLineData(owner.priceList, owner.visibleCount);
	}
}
