/*
 * Dismisses the dialog it is attached to when a dialog button is clicked, and does nothing else.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(Tab_Customs customs) {
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
