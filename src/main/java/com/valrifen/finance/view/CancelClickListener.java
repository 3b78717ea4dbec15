/*
 * Closes the exchange dialog it was built with when the attached button is clicked, and sends
 * nothing back.
 */
package com.valrifen.finance.view;

import android.view.View;

/**
 * 目的：取消按钮->触发取消事件
 *
 */
final class CancelClickListener implements View.OnClickListener {

    // 当前拥有该事件的对象
    private ExchangeDialog dialog;

    CancelClickListener(ExchangeDialog d) {
        this.dialog = d;
    }

    /**
     * 取消汇率换算窗口
     */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
