/*
 * View click listener that dismisses the comment dialog it holds; the history argument is accepted
 * but never stored.
 */
package com.privirel.finance.comment.ui;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    private CommentDialog dialog;

    CloseDialogClickListener(M2002CommentHistory history, CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
