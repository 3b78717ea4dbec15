/*
 * Dialog button listener that only dismisses its dialog. The tab passed to the constructor is not
 * kept.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(Tab_OptionalA optionalTab) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
