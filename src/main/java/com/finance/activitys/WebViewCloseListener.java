/*
 * Closes the web screen by calling finish on its WebView_baseA when the registered view is
 * clicked.
 */
package com.finance.activitys;

import android.view.View;

final class WebViewCloseListener implements View.OnClickListener {
    private WebView_baseA activity;

    WebViewCloseListener(WebView_baseA webView_baseA) {
        this.activity = webView_baseA;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
