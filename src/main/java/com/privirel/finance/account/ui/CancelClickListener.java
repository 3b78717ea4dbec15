/*
 * Any click closes the dialog held in the activity's dialog field; the activity is kept only to
 * reach it.
 */
package com.privirel.finance.account.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private MXXXXUserA activity;

	CancelClickListener(MXXXXUserA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
	}
}
