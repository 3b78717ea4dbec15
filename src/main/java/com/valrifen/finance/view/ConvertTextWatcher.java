package com.valrifen.finance.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.privirel.finance.model.Formats;

/**
 * 目的：当前金额输入框文本变化事件->触发文本监听事件
 *
 */
final class ConvertTextWatcher implements TextWatcher {

    // 当前拥有该事件的对象
    private ExchangeDialog dialog;

    /**
     * 通过文本变化对话框对象进行初始化
     *
     * @param d
     */
    ConvertTextWatcher(ExchangeDialog d) {
        this.dialog = d;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        double val; // 金额文本
        // Null or empty input shows 0 instead of being parsed, and so does text that is not yet a
        // number, such as a lone decimal point.
        if (s != null && !"".equals(s.toString())) {
            try {
                if (this.dialog.swapped) {
                    // With rate 650 and input 100, the swapped direction gives 650 and the other
                    // gives about 15.38.
                    val = Double.parseDouble(s.toString()) * this.dialog.rate / 100;
                } else {
                    val = Double.parseDouble(s.toString()) * 100 / this.dialog.rate;
                }
                this.dialog.toAmountView.setText(Formats.twoDp.format(val));
            } catch (NumberFormatException e) {
                this.dialog.toAmountView.setText("0");
            }
        } else {
            this.dialog.toAmountView.setText("0");
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This only sees the text before the edit; afterTextChanged sets the final value anyway.
        if ("".equals(s.toString())) {
            this.dialog.toAmountView.setText("0");
        }

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
