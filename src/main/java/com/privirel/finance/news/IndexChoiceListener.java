package com.privirel.finance.news;

import android.content.DialogInterface;

final class IndexChoiceListener implements DialogInterface.OnClickListener {
	private IndexSelectListener selectListener;

	IndexChoiceListener(IndexSelectListener listener) {
		selectListener = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog index 0–7 picks indexNames[which], the order of R.array.typeitem; the chart
		// redraws its lower pane with that indicator.
		switch (which) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			selectListener.owner.chartView.setIndicator(selectListener.owner.indexNames[which]);
			break;
		}
	}
}
