package com.privirel.finance.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Static helpers for showing and dismissing a progress dialog, and for hiding the soft keyboard.
 */
public final class ProgressDialogHelper {

    /**
     * A null dialog is ignored, and any exception thrown by dismiss is swallowed.
     */
    public static void dismissDialog(final ProgressDialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * dialog must be non-null. This shows an indeterminate spinner that the user can cancel.
     */
    public static void showDialog(final ProgressDialog dialog,
            final String message) {
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(true);
        dialog.setMessage(message);
        dialog.show();
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
