package com.privirel.finance.news;

import android.content.DialogInterface;

final class IndexChoiceListener implements DialogInterface.OnClickListener {
	private IndexSelectListener selectListener;

	IndexChoiceListener(IndexSelectListener listener) {
		selectListener = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog lists R.array.typeitem in the order of indexNames; the chart redraws its lower
		// pane with the picked indicator.
		selectListener.owner.chartView.setIndicator(selectListener.owner.indexNames[which]);
	}
}
