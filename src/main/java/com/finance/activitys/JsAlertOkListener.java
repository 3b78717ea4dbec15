/*
 * Completes a page alert as acknowledged: pressing OK calls confirm on the JsResult. The client
 * argument is ignored.
 */
package com.finance.activitys;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
    private JsResult result;

    JsAlertOkListener(WebViewJsChromeClient webViewJsChromeClient, JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }
}
