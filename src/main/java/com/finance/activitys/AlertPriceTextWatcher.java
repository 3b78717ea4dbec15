/*
 * Hands each finished edit of a price field to AlertPriceA.limitPriceInput, along with the
 * activity it was built with. The other two TextWatcher callbacks do nothing.
 */
package com.finance.activitys;

import android.text.Editable;
import android.text.TextWatcher;

// 实现文本变动监听器
final class AlertPriceTextWatcher implements TextWatcher {
    private AlertPriceA priceAlert; // 引用AlertPriceA类

    AlertPriceTextWatcher(AlertPriceA priceAddActivity) {
        this.priceAlert = priceAddActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If limitPriceInput changes s, this callback runs again for that change, so it must leave
        // the text alone once the value is acceptable.
        AlertPriceA.limitPriceInput(priceAlert, s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
