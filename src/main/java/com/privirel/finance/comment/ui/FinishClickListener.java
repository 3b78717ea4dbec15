/*
 * Click handler that closes the price activity by calling finish on it.
 */
package com.privirel.finance.comment.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private M2002PriceFA activity;

    FinishClickListener(M2002PriceFA activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
