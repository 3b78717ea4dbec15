/*
 * Dialog confirm button: starts an AddOptionalThread to save the current product off the UI
 * thread, then closes the dialog without waiting for it.
 */
package com.privirel.finance.comment.ui;

import android.content.DialogInterface;

final class AddOptionalClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int i) {
        (new AddOptionalThread(this)).start();
        dialog.dismiss();
    }

    AddOptionalClickListener(M2002PriceFA activity) {
        this.activity = activity;
    }

    final M2002PriceFA activity;
}
