/*
 * Dialog button listener whose click does nothing, so the button only dismisses the dialog. The
 * Tab_PriceListA argument is ignored.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class PriceDialogNoOpListener implements DialogInterface.OnClickListener {
    PriceDialogNoOpListener(Tab_PriceListA tab_PriceListA) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
