/*
 * Dialog button listener whose click does nothing, so the button only dismisses the dialog. The
 * FreshNewsFA argument is ignored.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class FreshNewsDialogNoOpListener implements DialogInterface.OnClickListener {
    FreshNewsDialogNoOpListener(FreshNewsFA freshNewsFA) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
