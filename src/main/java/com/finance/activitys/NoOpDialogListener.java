/*
 * Dialog button listener that does nothing itself; its tab argument is not kept.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener(Tab_NewsA newsTab) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
