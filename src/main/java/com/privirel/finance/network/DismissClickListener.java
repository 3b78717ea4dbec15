/*
 * Dialog button handler that only closes the dialog it was clicked in; the window argument is
 * accepted but never stored.
 */
package com.privirel.finance.network;

import android.content.DialogInterface;

/**
 * 对话框点击事件(用于关闭对话框)
 * 
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

	DismissClickListener(MainActivity window) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
