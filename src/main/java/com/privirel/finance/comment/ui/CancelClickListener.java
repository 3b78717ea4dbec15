/*
 * Dialog cancel button that only dismisses the dialog; the activity argument is not kept.
 */
package com.privirel.finance.comment.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(M2002PriceFA activity) {
    }

    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
