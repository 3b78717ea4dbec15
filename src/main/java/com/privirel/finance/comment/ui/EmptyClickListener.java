/*
 * Dialog button listener whose click does nothing beyond the dialog's own default handling;
 * nothing is stored.
 */
package com.privirel.finance.comment.ui;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    EmptyClickListener(M2002CommentHistory history) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
