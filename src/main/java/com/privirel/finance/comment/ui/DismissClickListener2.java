package com.privirel.finance.comment.ui;

import android.view.View;

final class DismissClickListener2 implements android.view.View.OnClickListener {

    private CommentDialog dialog;

    /**
     * The activity argument is accepted but not kept; only the dialog is used.
     */
    DismissClickListener2(M2002MainActivity activity, CommentDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }

}
