/*
 * Dialog button listener that dismisses whichever dialog it is attached to; the history argument
 * is not kept.
 */
package com.privirel.finance.comment.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(M2002CommentHistory history) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
