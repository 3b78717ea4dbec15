/*
 * Forwards each click on the view it is attached to into share() on the NewsDetailView it was
 * given.
 */
package com.privirel.finance.news;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private NewsDetailView newsDetailView;
    
    ActionClickListener(final NewsDetailView detailView){
        newsDetailView = detailView;
    }

    public final void onClick(final View v) {
        newsDetailView.share();
    }
}
