/*
 * Dismisses whichever dialog it is attached to on any button click; the activity passed in is
 * ignored.
 */
package com.finance.activitys;

import android.content.DialogInterface;

/**
 * 关闭对话框的按钮事件监听器
 * 
 */
final class CloseDialogListener implements DialogInterface.OnClickListener {

	CloseDialogListener(PriceFA activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
