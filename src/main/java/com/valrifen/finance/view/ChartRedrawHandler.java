/*
 * A Handler that asks the chart it was built with to redraw through postInvalidate for any message
 * it receives, whatever that message holds.
 */
package com.valrifen.finance.view;

import android.os.Handler;
import android.os.Message;

/**
 * 目的：绘制图表->触发重绘事件
 *
 */
final class ChartRedrawHandler extends Handler {

    // 当前拥有该事件的对象
    private RateChartView chart;

    /**
     * 通过外汇报价图表对象进行初始化
     *
     * @param chart
     */
    ChartRedrawHandler(RateChartView chart) {
        this.chart = chart;
    }

    @Override
    public final void handleMessage(Message msg) {
        chart.postInvalidate();
    }

}
