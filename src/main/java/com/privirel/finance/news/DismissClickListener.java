/*
 * A dialog button listener that only dismisses the dialog it was clicked in; the activity argument
 * is accepted but not stored.
 */
package com.privirel.finance.news;

import android.content.DialogInterface;

final class DismissClickListener implements
        DialogInterface.OnClickListener {
    
    DismissClickListener(NewsListActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
