package com.finance.activitys;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Completes a page confirm as declined, on Cancel or when back or an outside touch cancels the
 * dialog (an alert's too). The client argument is not used.
 */
final class JsConfirmCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private JsResult result;

    JsConfirmCancelListener(WebViewJsChromeClient webViewJsChromeClient, JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Makes the page's confirm() call return false.
        this.result.cancel();
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.result.cancel();
    }
}
