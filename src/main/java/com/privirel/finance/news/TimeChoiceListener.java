/*
 * Applies a period picked in the dialog: it stores the period code, labels the button, marks the
 * chart not ready and starts a new history fetch.
 */
package com.privirel.finance.news;

import android.content.DialogInterface;

final class TimeChoiceListener implements DialogInterface.OnClickListener {
	private TimeSelectListener selectListener;
	private String[] items;

	TimeChoiceListener(TimeSelectListener listener, String[] items) {
		selectListener = listener;
		this.items = items;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Rows 0 to 7 map to the eight periodCodes, and any other index does nothing; items must
		// list the periods in the same order.
		switch (which) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			selectListener.owner.period = selectListener.owner.periodCodes[which];
			selectListener.owner.timeButton.setText(items[which]);
			selectListener.owner.chartView.setDataReady(false);
			selectListener.owner.startFetch(selectListener.owner.exchange,
					selectListener.owner.code, selectListener.owner.period);// 开始联网
			break;
		}
	}
}
