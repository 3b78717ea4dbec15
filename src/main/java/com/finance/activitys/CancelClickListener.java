/*
 * A dialog button listener that cancels its dialog, which also runs any cancel listener set on the
 * dialog.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(HelpA help) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
