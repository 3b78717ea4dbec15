/*
 * Copies a loaded article into NewsDetailView's widgets on the handler's thread. Code 902 fills
 * the title, time and content views and reveals the share and favorite buttons; other codes are
 * ignored.
 */
package com.privirel.finance.news;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

final class DetailUpdateHandler extends Handler{
    private NewsDetailView newsDetailView;
    
    public DetailUpdateHandler(NewsDetailView detailView){
        newsDetailView = detailView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 902:
            // the news detail was loaded
            newsDetailView.titleView.setText(newsDetailView.title);
            newsDetailView.timeView.setText(newsDetailView.time);
            // The source label is cleared rather than filled.
            newsDetailView.sourceView.setText("");
            // Html.fromHtml renders the content markup as styled text, and the scrolling movement
            // method lets a long article scroll inside the text view.
            newsDetailView.contentView.setText(Html.fromHtml(newsDetailView.content));
            newsDetailView.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            newsDetailView.shareButton.setVisibility(View.VISIBLE);
            newsDetailView.favoriteButton.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }
}
