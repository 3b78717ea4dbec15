/*
 * Click listener that closes the PriceFA it was built with by finishing it.
 */
package com.finance.activitys;

import android.view.View;

// 关闭行情
final class PriceCloseListener implements View.OnClickListener {

	private PriceFA activity;

	PriceCloseListener(PriceFA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();

	}
}
