/*
 * Dialog button listener that finishes the splash activity it was given, whichever button was
 * pressed.
 */
package com.privirel.finance.comment.ui;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    private M2002LogoView logo;

    ExitClickListener(M2002LogoView logo) {
        this.logo = logo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.logo.finish();
    }
}
