/*
 * ScrollView that lets mostly horizontal drags pass to its children: it sums the absolute X and Y
 * movement since the finger went down and stops intercepting once X exceeds Y.
 */
package com.privirel.finance.quiz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

    public ScrollViewExtend(Context cxt, AttributeSet attr) {
        super(cxt, attr);
    }

    private float lastX;// 滑动最后一个点的X坐标
    private float lastY;// 滑动最后一个点的Y坐标
    private float totalDeltaX; // 总的X轴偏移
    private float totalDeltaY; // 总的Y轴偏移

    /**
     * 横向滑动为主时不拦截，交给子控件处理；否则按 ScrollView 默认方式处理。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

        case MotionEvent.ACTION_DOWN:
            // The totals restart on each down event, so every gesture is judged on its own.
            totalDeltaX = 0;
            totalDeltaY = 0;
            lastX = ev.getX();
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float curX = ev.getX();
            float curY = ev.getY();
            totalDeltaX += Math.abs(curX - lastX);
            totalDeltaY += Math.abs(curY - lastY);
            lastX = curX;
            lastY = curY;
            // Moves of (5,2) then (3,4) give totals 8 and 6, so the child keeps the touch; ties go
            // to the ScrollView.
            if (totalDeltaX > totalDeltaY) {
                return false; // 如果X轴上移动的距离更大，就不拦截，让子类自行处理
            } else {
                break; // 否则，让父类自行处理
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
