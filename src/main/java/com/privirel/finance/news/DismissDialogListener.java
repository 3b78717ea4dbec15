/*
 * Dialog click listener whose constructor ignores the fragment and whose onClick does nothing.
 */
package com.privirel.finance.news;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(NewsDetailFragment fragment) {}

    public final void onClick(DialogInterface dialog, int which) {
    }
}
