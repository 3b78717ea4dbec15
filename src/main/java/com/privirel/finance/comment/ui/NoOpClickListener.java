/*
 * Dialog button handler that does nothing on click; the activity argument is ignored.
 */
package com.privirel.finance.comment.ui;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener(M2002MainActivity activity) {
    }

    public final void onClick(DialogInterface dialog, int i) {
        // noop
    }
}
