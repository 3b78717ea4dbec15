/*
 * A dialog button listener that dismisses its dialog without cancelling it, so no cancel listener
 * runs.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(HelpA help) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
