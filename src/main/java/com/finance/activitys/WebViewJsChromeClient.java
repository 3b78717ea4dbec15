package com.finance.activitys;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's alert() and confirm() calls as native dialogs built on the activity's context.
 */
final class WebViewJsChromeClient extends WebChromeClient {
    private WebView_baseA activity;

    WebViewJsChromeClient(WebView_baseA webView_baseA) {
        this.activity = webView_baseA;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        new AlertDialog.Builder(this.activity.context).setTitle("提示：").setMessage(message).setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, jsResult)).setOnCancelListener(new JsConfirmCancelListener(this, jsResult)).create().show();
        // Returning true tells the WebView the app will complete the JsResult. The page's script
        // stays blocked until confirm or cancel is called on it, so a cancelled dialog cancels it.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        // OK maps to confirm and Cancel to cancel, so the page's confirm() returns true or false
        // to match.
        new AlertDialog.Builder(this.activity.context).setTitle("提示：").setMessage(message).setPositiveButton(android.R.string.ok, new JsConfirmListener(this, jsResult)).setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, jsResult)).setOnCancelListener(new JsConfirmCancelListener(this, jsResult)).create().show();
        return true;
    }
}
