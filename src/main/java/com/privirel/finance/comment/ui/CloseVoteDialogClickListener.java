/*
 * Closes the given CommentDialog when its view is clicked; the activity argument is accepted but
 * not stored.
 */
package com.privirel.finance.comment.ui;

import android.view.View;

final class CloseVoteDialogClickListener implements View.OnClickListener {

    private CommentDialog dialog;

    CloseVoteDialogClickListener(M2002MainActivity activity, CommentDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }

}
