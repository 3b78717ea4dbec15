/*
 * Dialog button listener that starts a CustomsSaveThread, passing itself, and then dismisses the
 * dialog without waiting for the thread.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class PriceDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Final and package-visible, so the CustomsSaveThread given this listener can reach the
	 * activity through it.
	 */
	final PriceFA activity;

	PriceDialogListener(PriceFA prcWindow) {
		this.activity = prcWindow;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		new CustomsSaveThread(this).start();
		dialog.dismiss();
	}
}
