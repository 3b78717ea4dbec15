/*
 * Swaps the dialog's currency labels and amounts, then flips its swapped flag so the text watcher
 * and the confirm broadcast use the new direction.
 */
package com.valrifen.finance.view;

import android.view.View;

/**
 * 目的：交换按钮->触发交换事件
 *
 */
final class SwapClickListener implements View.OnClickListener {

    // 当前拥有该事件的对象
    private ExchangeDialog dialog;

    /**
     * 通过币种切换对话框对象进行初始化
     *
     * @param d
     */
    SwapClickListener(ExchangeDialog d) {
        this.dialog = d;
    }

    /**
     * 转化币种
     */
    @Override
    public final void onClick(View v) {
        dialog.swapValues();
        dialog.swapped = !dialog.swapped;
    }

}
