/*
 * Closes the news screen by calling finish on its FreshNewsFA when the registered view is clicked.
 */
package com.finance.activitys;

import android.view.View;

final class FreshNewsCloseListener implements View.OnClickListener {
    private FreshNewsFA activity;

    FreshNewsCloseListener(FreshNewsFA freshNewsFA) {
        this.activity = freshNewsFA;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
