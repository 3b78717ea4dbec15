/*
 * Confirms the held JsResult when the dialog button is pressed, which answers the page's waiting
 * JavaScript dialog. The chrome-client argument is not kept.
 */
package com.finance.activitys;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
    private JsResult result; // 回应按钮结果类

    JsConfirmListener(WebViewJsChromeClient webViewJsChromeClient,
                      JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
