/*
 * Closes the dialog it is attached to by calling cancel() on it when a dialog button is clicked.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	CancelListener(Tab_HomeA ta) {
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
