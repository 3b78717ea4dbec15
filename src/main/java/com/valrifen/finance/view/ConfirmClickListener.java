/*
 * Packs the dialog's two amount texts, its swapped flag and its code into a broadcast, sends that
 * broadcast through the dialog's context, and then closes the dialog.
 */
package com.valrifen.finance.view;

import android.content.Intent;
import android.view.View;

/**
 * 目的：“换算所有”按钮（其实是确定按钮），换算所有按钮->触发“换算所有”事件
 *
 */
final class ConfirmClickListener implements View.OnClickListener {

    // 当前拥有该事件的对象
    private ExchangeDialog dialog;

    ConfirmClickListener(ExchangeDialog d) {
        this.dialog = d;
    }

    /**
     * 确定转化金额
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        String fromAmount = dialog.fromAmountInput.getText().toString().trim(); // 当前金额
        String toAmount = dialog.toAmountView.getText().toString().trim(); // 转化金额
        intent.putExtra("exchange1_num", fromAmount);
        intent.putExtra("exchange2_num", toAmount);
        // The flag reflects the start value passed to the dialog, flipped once by each swap click
        // since then; both amounts go out as trimmed strings, not numbers.
        intent.putExtra("exchange_bol", dialog.swapped);
        intent.putExtra("code", dialog.code);
        intent.setAction("android.intent.action.rmbpricechange");// 触发的action
        dialog.context.sendBroadcast(intent);
        this.dialog.dismiss();
    }

}
