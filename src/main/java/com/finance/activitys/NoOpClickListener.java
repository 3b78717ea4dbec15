/*
 * A dialog button listener that takes no action of its own, leaving any closing to the dialog
 * itself.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener(HelpA help) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// do nothing
	}
}
