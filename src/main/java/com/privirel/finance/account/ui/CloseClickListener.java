/*
 * Any click dismisses whatever dialog the activity's dialog field holds at that moment, the same
 * as the cancel listener.
 */
package com.privirel.finance.account.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private MXXXXUserA activity;

	CloseClickListener(MXXXXUserA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
	}
}
