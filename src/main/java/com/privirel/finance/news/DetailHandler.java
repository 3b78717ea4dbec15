/*
 * Applies a finished detail load on the main thread: message 902 copies the fragment's title, date
 * and HTML content into its views and clears the summary, and every other message code is ignored.
 */
package com.privirel.finance.news;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

final class DetailHandler extends Handler {
    private NewsDetailFragment detail;

    DetailHandler(NewsDetailFragment fragment) {
        this.detail = fragment;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 902:
                // When content is null the text views keep what they already show, but the two
                // visibility changes below still run.
                if (detail.content != null) {
                	detail.titleView.setText(detail.title);
                	detail.dateView.setText(detail.date);
                	detail.summaryView.setText("");
                	detail.contentText.setText(Html.fromHtml(detail.content));
                	detail.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
                
                detail.loadingView.setVisibility(View.VISIBLE);
                detail.actionBar.setVisibility(View.VISIBLE);
                break;
        }
    }
}
