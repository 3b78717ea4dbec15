/*
 * Closes the gold shop screen by calling finish on its GoldShopA when the registered view is
 * clicked.
 */
package com.finance.activitys;

import android.view.View;

final class GoldShopCloseListener implements View.OnClickListener {
    private GoldShopA activity;

    GoldShopCloseListener(GoldShopA goldShopA) {
        this.activity = goldShopA;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
