/*
 * Dialog button listener with an empty body; the activity argument is not kept, so a click only
 * gets the dialog's own dismissal.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class MessageBoxDialogListener implements DialogInterface.OnClickListener {

	MessageBoxDialogListener(MessageBoxFA activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {

	}

}
