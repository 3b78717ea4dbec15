package com.finance.activitys;

import android.view.View;

/**
 * Closes the gold price selection activity when the attached view is clicked.
 */
final class GoldPriceSelectCloseListener implements View.OnClickListener {
    private GoldPriceSelectA activity;

    GoldPriceSelectCloseListener(GoldPriceSelectA goldPriceSelectA) {
        this.activity = goldPriceSelectA;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
