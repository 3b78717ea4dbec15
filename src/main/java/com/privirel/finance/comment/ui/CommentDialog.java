/*
 * Dialog shown with the translucent dialog style, whose content view is inflated from the
 * m2002_dialog_comment layout when the dialog is first created.
 */
package com.privirel.finance.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privirel.finance.R;

public final class CommentDialog extends Dialog {
    public CommentDialog(Context context, int theme) {
        super(context, R.style.dialog_translucent);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m2002_dialog_comment);
    }
}
