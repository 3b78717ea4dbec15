/*
 * Draws a price chart on a SurfaceView from a background thread. surfaceCreated starts a loop that
 * calls drawChart every 200 ms until surfaceDestroyed clears the running flag. setData, and
 * setLatestData for updates, fill the bar list, the cumulative volume-weighted average list and
 * the running price and volume extremes; setCenterPrice and setLatestData fix the vertical scale,
 * and setBarCountAndLabels sets the bar slots and bottom labels. Once enableCrosshair has been
 * called, each frame draws the close line, the average line, the volume bars and the scale labels;
 * a marker line and tag at the last close are drawn whenever data is set. setData, setLatestData
 * and drawChart are synchronized on the view, so a frame is not drawn while either setter rebuilds
 * the lists.
 */
package com.valrifen.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.support.v4.app.AppUtils;

import com.privirel.finance.model.Formats;
import com.privirel.finance.model.KData;
import com.privirel.finance.network.DataFetcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 报价走势图：在后台线程中绘制价格线、均价线、成交量柱及右侧刻度
 *
 */
public final class RateChartView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder holder; // 渲染表面
    private Canvas canvas; // 画布

    private String[] axisLabels; // 图表X轴标签数据

    /**
     * digits "0" to "4" selects the label formatter; any other value, including null, keeps four
     * places, and drawChart formats every price label with it.
     */
    public RateChartView(Context context, String digits) {
        super(context);

        fillColor = Color.argb(255, 100, 100, 100);
        gridColor = Color.argb(255, 60, 60, 60);
        lastLineColor = Color.argb(120, 50, 180, 230);
        boxColor = Color.argb(255, 100, 100, 100);

        new ChartRedrawHandler(this);

        // 精度
        if (digits != null) {
            if ("0".equals(digits)) {
                formatter = Formats.noDp;
            } else if ("1".equals(digits)) {
                formatter = Formats.oneDp;
            } else if ("2".equals(digits)) {
                formatter = Formats.twoDp;
            } else if ("3".equals(digits)) {
                formatter = Formats.threeDp;
            } else if ("4".equals(digits)) {
                formatter = Formats.fourDp;
            }
        }

        // Registering as the holder's callback is what lets surfaceCreated start the drawing
        // thread and surfaceDestroyed stop it.
        holder = getHolder();
        holder.addCallback(this);

        // Sizes are given in dp and converted to pixels for this context. The value called
        // leftMargin is used as the band below the chart that holds the axis labels: bottomY is
        // height minus it.
        textSize = AppUtils.dpToPx(context, 12.0F);// 12
        textOffset = AppUtils.dpToPx(context, 2.0F);// 2
        leftMargin = AppUtils.dpToPx(context, 16.0F);// 16
        leftPadding = AppUtils.dpToPx(context, 1.0F);// 1
        rightMargin = AppUtils.dpToPx(context, 50.0F);// 50
        topPadding = AppUtils.dpToPx(context, 6.0F);// 6

        /* 价格绘图区绘图属性 */
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setColor(fillColor);

        /* 价格绘图区网格绘图属性 */
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(gridColor);
        // 点划线图形
        gridPaint.setPathEffect(new DashPathEffect(new float[]{6, 8, 6, 8}, 1));

        pricePath = new Path();

        /* 价格绘图区绘图文本属性 */
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setPathEffect(null);
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        // 计算文本高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For a font with top −14 and bottom 4, textHeight is 18 and textBaseline is 9 − 4 = 5.
        // Adding textBaseline to a y value roughly centres the text on that line.
        textHeight = fm.bottom - fm.top;
        // 计算文本纵坐标
        textBaseline = (textHeight / 2 - fm.bottom);

        /* 价格绘图区光标框属性 */
        boxPaint = new Paint();
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.RED);
        // Only the later colour and style take effect, so the last-price tag box is filled with
        // boxColor.
        boxPaint.setColor(boxColor);
        boxPaint.setStyle(Paint.Style.FILL);

        /* 生成画笔工具 */
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(1);
        linePaint.setAntiAlias(true);
    }

    /**
     * This is volatile because surfaceDestroyed clears it on the UI thread while run polls it on
     * the drawing thread.
     */
    private volatile boolean running = true;// 画图过程进行标志
    private DataFetcher helper = new DataFetcher();
    private boolean crosshairEnabled = false;
    private String dateRange = ""; // 图表底部标签日期范围
    private Paint linePaint = null; // 线条样式

    /**
     * The number of bar slots across the plot width; setData divides plotWidth by it to get
     * barWidth.
     */
    private int barCount = 38; // 柱状图对应的时间段

    private float width, height; // 绘图宽度，高度
    private float leftMargin; // 底部外边距
    private float bottomY; // 图表底部Y坐标

    private float leftPadding; // 图表左侧内边距
    private int textSize; // 文本大小
    private int textOffset; // 刻度文本与线的间距
    private float textHeight; // 文本高度
    private float textBaseline; // 绘制文本时X轴到文本中点的距离

    private Paint boxPaint; // 当前点光标框
    private float rightMargin; // 图表右侧外边距
    private float topPadding; // 图表顶侧内边距
    private float priceHeight; // 价格区域高度
    private float volumeHeight; // 量线区域高度
    private float barWidth; // 柱状图宽度
    private float plotWidth; // 可用绘制宽度
    private Paint textPaint; // 字体
    private Paint fillPaint; // 图表边框样式
    private Path pricePath; // 网格路径

    private int gridColor; // 图表背景网格色
    private int fillColor; // 价格图表边框色
    private int lastLineColor; // 最新价横线颜色
    private int boxColor; // 最新价标签框颜色
    private Paint gridPaint; // 价格绘图网格背景样式

    /**
     * These are the start values for the max and min searches in setData and setLatestData. They
     * persist across calls, so the extremes build up over every list passed in.
     */
    private float maxPrice = 0; // 局部位置的最高价
    private float minPrice = 1000000; // 局部位置的最低价

    private float highPrice; // 最高价
    private float lowPrice; // 最低价

    /**
     * The price drawn at the vertical middle of the price area; the scale spans centerPrice ±
     * priceRange.
     */
    private float centerPrice = 0; // 价格图中心位置的价格
    private float priceRange; // 价格差值

    private KData lastData = null; // 数据列表更新的元素

    private DecimalFormat formatter = Formats.fourDp;// 货币格式器
    private float maxVolume = 0; // 最大的成交量
    private float volume; // 成交量

    /**
     * Returned by the getX override in place of the view's position; setX stores into it.
     */
    private float touchX = -1; // 滑动的X位置

    private List<KData> dataList = null; // 数据列表

    private List<Float> averageList = null; // 平均价列表

    /*
     * 功能,改变价格图中心位置
     *
     * @param d 中心价格
     */
    public final void setCenterPrice(float d) {
        // The new value shows up in the scale only after setLatestData recomputes priceRange
        // around it.
        this.centerPrice = d;
    }

    /*
     * 执行实时数据刷新
     *
     * @param d KData
     */
    public final synchronized void setLatestData(KData d) {
        // setData must have run first, because the list is read here and below. After the first
        // update, incoming values overwrite the last bar rather than being appended, so the list
        // length stays fixed; on the first call the list is left as set.
        if (lastData != null) {
            KData last = dataList.get(dataList.size() - 1);
            last.setAverage(d.getAverage());
            last.setClose(d.getClose());
            last.setDate(d.getDate());
            last.setHigh(d.getHigh());
            last.setLow(d.getLow());
            last.setOpen(d.getOpen());
            last.setVolume(d.getVolume());
        }

        // The average list is rebuilt from scratch. Each entry is cumulative close×volume divided
        // by cumulative volume up to that bar: closes 10 and 12 with volumes 100 and 300 give 10,
        // then (1000 + 3600) / 400 = 11.5.
        averageList = new ArrayList<Float>();
        float curClose = 0;
        float totalCap = 0;
        float totalVolume = 0;
        for (int i = 0; i < dataList.size(); i++) {
            curClose = DataFetcher.parseFloatOrZero(dataList.get(i).getClose());
            totalCap += DataFetcher.parseFloatOrZero(dataList.get(i).getVolume()) * curClose;
            totalVolume += DataFetcher.parseFloatOrZero(dataList.get(i).getVolume());
            averageList.add(totalCap / totalVolume);
            lowPrice = DataFetcher.parseFloatOrZero(dataList.get(i).getLow());
            highPrice = DataFetcher.parseFloatOrZero(dataList.get(i).getHigh());
            volume = DataFetcher.parseFloatOrZero(dataList.get(i).getVolume());

            if (maxPrice < highPrice) {
                maxPrice = highPrice;
            }

            if (minPrice > lowPrice) {
                minPrice = lowPrice;
            }

            if (maxVolume < volume) {
                maxVolume = volume;
            }
        }

        priceRange = 0F;// 重置值

        // Taking the larger distance from centerPrice to either extreme makes both fit in
        // centerPrice ± priceRange. With center 6.5, max 6.8 and min 6.1, the distances are 0.3
        // and 0.4, so priceRange is 0.4.
        priceRange = Math.max(Math.abs(maxPrice - centerPrice), Math.abs(centerPrice - minPrice));

        this.lastData = d;
    }

    /**
     * @param barCountGet
     *            长度 BarCount:这个参数用来确定X轴显示多长的时间段
     * @param labels
     *            时间轴标签，以“-”分隔
     */
    public final void setBarCountAndLabels(final String barCountGet, final String labels) {
        // Integer.parseInt throws NumberFormatException for non-numeric text. The labels are split
        // on "-", and drawChart draws pieces only when there are more than two.
        barCount = Integer.parseInt(barCountGet);
        dateRange = labels;
        axisLabels = dateRange.split("-");
    }

    /**
     * 设置交易数据
     *
     * @param list
     */
    public final synchronized void setData(final List<KData> list) {
        dataList = list;
        averageList = new ArrayList<Float>();
        // plotWidth comes from the last drawn frame, so before the first frame it is 0 and
        // barWidth stays 0 until setData runs again. For example, plotWidth 760 with 38 bars gives
        // 20 px per bar.
        barWidth = (plotWidth / barCount);
        float curClose = 0;
        float totalCap = 0;
        float totalVolume = 0;
        float x = 0;
        // This uses the same cumulative close×volume average and extreme tracking as
        // setLatestData, but it appends to a fresh average list for the new list.
        for (int i = 0; i < dataList.size(); i++) {
            x = DataFetcher.parseFloatOrZero(dataList.get(i).getVolume());
            curClose = DataFetcher.parseFloatOrZero(dataList.get(i).getClose());
            totalCap += curClose * x;
            totalVolume += x;
            averageList.add(totalCap / totalVolume);
            lowPrice = DataFetcher.parseFloatOrZero(dataList.get(i).getLow());
            highPrice = DataFetcher.parseFloatOrZero(dataList.get(i).getHigh());
            volume = DataFetcher.parseFloatOrZero(dataList.get(i).getVolume());

            if (maxPrice < highPrice) {
                maxPrice = highPrice;
            }

            if (minPrice > lowPrice) {
                minPrice = lowPrice;
            }

            if (maxVolume < volume) {
                maxVolume = volume;
            }
        }

    }

    /**
     * 开启十字交叉线（参数未使用，总是开启）
     *
     */
    public final void enableCrosshair(boolean enabled) {

        crosshairEnabled = true;
    }

    //获取横坐标
    @Override
    public final float getX() {
        // Returns the stored touch position, not the view's layout position.
        return touchX;
    }

    /*
     * 设置滑动的横坐标
     *
     * @param x 横坐标
     */
    @Override
    public final void setX(float x) {
        // Only stores the value; the view itself is not moved, since the base implementation is
        // not called.
        touchX = x;
    }

    /**
     * Nothing to do here, because drawChart reads the width and height from the locked canvas on
     * every frame.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // nop
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        running = true;
        // A new drawing thread is started on each surface creation; it runs until running turns
        // false or the thread is interrupted.
        new Thread(this).start(); /*启动绘图线程*/

    }

    @Override

    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag stops the loop after its current frame. The 300 ms sleep on the
        // calling thread gives the loop, which sleeps 200 ms between frames, time to exit before
        // the surface is gone.
        running = false;

        try {
            Thread.sleep(300); //休眠 300ms，等待绘图线程结束
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        // An interrupt also ends the loop, because the catch sets the interrupt flag again and the
        // loop condition checks it.
        while (!Thread.currentThread().isInterrupted() && running) {
            try {
                drawChart();
                Thread.sleep(200); /*每次绘制后休眠*/
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private synchronized void drawChart() {
        /* 往 SurfaceView上面画线条 */
        try {
            if (holder != null) {
                // If lockCanvas returns null, the next call throws; the catch prints the trace,
                // and the finally skips unlocking because canvas is null.
                canvas = holder.lockCanvas();
                canvas.drawColor(Color.BLACK); /*设置背景颜色*/

                // Layout is recomputed on every frame. With height 500, leftMargin 40 and
                // topPadding 10: bottomY is 460, priceHeight is 450×0.7 = 315, and volumeHeight is
                // 460 − 315 − 10 = 135.
                height = canvas.getHeight(); /*初始化*/
                width = canvas.getWidth();
                bottomY = ((float) (height - leftMargin)); /*底部*/
                priceHeight = ((float) (bottomY - topPadding)) * (float) (0.70); /*价格区占70%*/
                volumeHeight = ((float) (bottomY - priceHeight - topPadding));
                // The plot width excludes rightMargin, which is the strip where the scale labels
                // and the last-price tag are drawn.
                plotWidth = (float) (width - rightMargin - leftPadding);

                /*
                 * 绘制价格绘图区边框
                 */
                canvas.drawLine(leftPadding, (float) (topPadding + priceHeight), (float) (width - rightMargin),(float) (topPadding + priceHeight), fillPaint);
                canvas.drawLine(leftPadding, (float) bottomY, (float) (width - rightMargin), (float) bottomY, fillPaint);
                canvas.drawLine(leftPadding, (float) topPadding, (float) (width - rightMargin), (float) topPadding,fillPaint);

                canvas.drawLine(leftPadding, (float) bottomY, leftPadding, (float) topPadding, fillPaint);
                canvas.drawLine((width - rightMargin) ,bottomY ,(width - rightMargin), topPadding ,fillPaint);

                // i = 1 to 3 draws the quarter lines of the price area. i = 4 would be the
                // price/volume boundary, already drawn solid above, and i = 5 draws the middle of
                // the volume area.
                for (int i = 1; i < 6; i++) {
                    if (i == 4) { /*价格区与量图区分界线已画，跳过*/
                    } else {
                        if (i == 5) { /*量图的中间位置*/
                            pricePath.moveTo(leftPadding, (topPadding + priceHeight + (volumeHeight / 2)));
                            pricePath.lineTo((width - rightMargin), (topPadding + priceHeight + (volumeHeight / 2)));
                        } else {
                            pricePath.moveTo(leftPadding, (topPadding + ((priceHeight * i) / 4)));
                            pricePath.lineTo((width - rightMargin),(topPadding + ((priceHeight * i) / 4)));
                        }

                        canvas.drawPath(pricePath, gridPaint);
                    }
                }

                /*
                 * 绘制列向网格
                 */
                for (int i = 1; i < 6; i++) {
                    // Five vertical dashed lines split plotWidth into six equal columns, from
                    // topPadding down to bottomY.
                    pricePath.moveTo(leftPadding + (plotWidth * i / 6), topPadding);
                    pricePath.lineTo(leftPadding+ (plotWidth * i / 6), height - leftMargin);

                    canvas.drawPath(pricePath, gridPaint);
                }

                /* 绘制右侧的文本 */
                String priceTop = "0.00", priceUpperMid = "0.00", priceMid = "0.00",
                        priceLowerMid = "0.00", priceBottom = "0.00", volumeTop = "0",
                        volumeMid = "0";

                // 设置图表纵向坐标
                double range = priceHeight / (priceRange * 2); // 每单位价格对应的高度
                // The label defaults stay in place when the crosshair is off, so only the
                // placeholder scale is drawn.
                float offset = 0;

                if (crosshairEnabled) { // 如果十字光标可用
                    // The guard makes a zero maximum volume give zero-height bars rather than a
                    // division by zero.
                    float volumeRange = maxVolume > 0 ? volumeHeight / maxVolume : 0; // 每单位成交量对应的高度

                    textPaint.setColor(Color.RED);
                    textPaint.setTextSize((int) textSize);
                    textPaint.setTextAlign(Paint.Align.RIGHT);

                    // The five price labels sit at center + range, center + range/2, center,
                    // center − range/2 and center − range; the volume labels show maxVolume and
                    // half of it, truncated to int.
                    priceTop = String.valueOf((formatter.format(centerPrice + priceRange))); // 最高值
                    priceUpperMid = String.valueOf(formatter.format(centerPrice + priceRange / 2)); // 上中值
                    priceMid = String.valueOf(formatter.format(centerPrice));
                    priceLowerMid = String.valueOf(formatter.format(centerPrice - priceRange / 2)); // 下中值
                    priceBottom = String.valueOf(formatter.format(centerPrice - priceRange)); // 最低值
                    volumeTop =String.valueOf( (int)maxVolume ); // 量图上面范围
                    volumeMid = String.valueOf((int)( maxVolume /2 ));

                    linePaint.setStyle(Paint.Style.STROKE);

                    int length = dataList.size();
                    int i = 0;
                    // The loop stops at the shorter of the data and average lists.
                    while (i < length && i < averageList.size()) {

                        // Line segments need a previous point, so bar 0 draws only its volume bar.
                        if (i > 0 && averageList.size() > 0) {
                            /* 价格线（白色） */
                            linePaint.setColor(Color.WHITE); // 白色
                            linePaint.setStrokeWidth(2.0F); /*线宽*/
                            offset = centerPrice - priceRange; /* 价格图最低值 */
                            // Bar i is centred at leftPadding + barWidth×i + barWidth/2, and preX
                            // is one bar width to the left.
                            float curX = (barWidth * i + (barWidth / 2) + leftPadding); // curX当前点的x坐标
                            float preX = (barWidth * i + (barWidth / 2) + leftPadding - barWidth); // preX前一点的x坐标
                            // A price p maps to topPadding + priceHeight − (p − offset)×range, so
                            // offset lands on the bottom edge of the price area. With offset 6.1
                            // and range 393.75, a close of 6.5 sits 157.5 px above that edge.
                            float curY = (float)(topPadding + priceHeight - (DataFetcher.parseFloatOrZero(dataList.get(i).getClose()) - offset) * range);
                            float preY = (float)(topPadding + priceHeight - (DataFetcher.parseFloatOrZero(dataList.get(i - 1).getClose()) - offset) * range);
                            canvas.drawLine(preX, preY, curX, curY, linePaint);

                            /* 均价线（黄色） */
                            linePaint.setColor(Color.YELLOW);
                            offset = centerPrice - priceRange;
                            curX = (barWidth * i + (barWidth / 2) + leftPadding);
                            preX = (barWidth * i + (barWidth / 2) + leftPadding - barWidth);
                            curY = (float)(topPadding + priceHeight - (averageList.get(i) - offset) * range);
                            preY = (float)(topPadding + priceHeight - (averageList.get(i - 1) - offset) * range);
                            canvas.drawLine(preX, preY, curX, curY, linePaint);
                        }

                        /* 成交量柱：下跌绿色，否则红色 */
                        linePaint.setStrokeWidth(1.0F);
                        linePaint.setColor(Color.RED);
                        // The bar is green when the close fell from the previous bar. It is red
                        // when the close rose or held, and for bar 0.
                        if (i > 0 && DataFetcher.parseFloatOrZero(dataList.get(i - 1).getClose()) >
                                DataFetcher.parseFloatOrZero(dataList.get(i).getClose())) {
                            linePaint.setColor(Color.GREEN);
                        }

                        // Each volume bar is a vertical line rising from bottomY,
                        // volume×volumeRange px tall, so maxVolume fills the whole volume area.
                        canvas.drawLine((barWidth * i) + (barWidth / 2) + leftPadding,
                                bottomY,
                                (barWidth * i) + (barWidth / 2) + leftPadding,
                                (float)(bottomY - DataFetcher.parseFloatOrZero(dataList.get(i).getVolume()) * volumeRange),
                                linePaint);
                        i++;

                    }
                }

                /* 侧栏 */
                textPaint.setTextAlign(Paint.Align.LEFT);/*从左至右*/
                textPaint.setColor(Color.RED);

                // Labels are left-aligned at the plot's right edge. The top label is pushed down
                // by 2×textBaseline to stay inside the frame, and the bottom price label is lifted
                // by textOffset above the price area's lower edge.
                canvas.drawText(priceTop, (float) (width - rightMargin), (float) (topPadding + textBaseline * 2), textPaint);
                canvas.drawText((priceUpperMid), (width - rightMargin), (topPadding+ textBaseline + (priceHeight / 4)),
                        textPaint);

                textPaint.setColor(Color.WHITE);
                canvas.drawText((priceMid),
                        (width - rightMargin),
                        (topPadding + textBaseline + (priceHeight * 2) / 4),
                        textPaint);

                textPaint.setColor(Color.GREEN);
                canvas.drawText((priceLowerMid), (width - rightMargin), (topPadding+ textBaseline + (priceHeight * 3) / 4), textPaint);
                canvas.drawText((priceBottom),   (float) (width - rightMargin), (float) (topPadding - textOffset + priceHeight),textPaint);
                // 交易量
                textPaint.setColor(Color.YELLOW);
                canvas.drawText((volumeTop),
                        (float) (width - rightMargin),
                        (float) (topPadding + textBaseline * 2 + textOffset + priceHeight),
                        textPaint);

                canvas.drawText((volumeMid),
                        (width - rightMargin),
                        (topPadding + textBaseline + priceHeight + (volumeHeight / 2)),
                        textPaint);

                /* 底部标签文本 */
                textPaint.setColor(Color.YELLOW);
                textPaint.setTextAlign(Paint.Align.LEFT);

                // Three or more pieces are needed. The first is drawn left-aligned at the plot's
                // left, the third right-aligned at its right, and the second centred; later pieces
                // are ignored.
                if (axisLabels.length > 2) {
                    canvas.drawText(axisLabels[0], leftPadding,  height, textPaint);
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(axisLabels[2], (width - rightMargin), height,
                            textPaint);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(axisLabels[1],
                            ((width - rightMargin - leftPadding) / 2) + leftPadding,
                            height, textPaint);
                }

                // 最新价横线及标签
                linePaint.setStrokeWidth(2.0F);
                linePaint.setColor(lastLineColor);

                // lastY is the height of the last close above the price area's bottom, using the
                // same price-to-pixel mapping as the close line.
                if (dataList != null) {
                    offset = centerPrice - priceRange;
                    float lastY = (float) ( (DataFetcher.parseFloatOrZero((dataList.get(dataList.size() - 1).getClose()))
                            - offset )*range);

                    canvas.drawLine(leftPadding,
                            (float) (topPadding + priceHeight - lastY),
                            (float) (width - rightMargin),
                            (float) (topPadding + priceHeight - lastY),
                            linePaint);

                    // The tag box runs from the plot's right edge to width − leftPadding,
                    // 1.5×textBaseline above and below the marker line, and is drawn before the
                    // price text that sits on it.
                    canvas.drawRect((float) (width - rightMargin),
                            (float) (topPadding + priceHeight - lastY - textBaseline * 1.5),
                            (float) (width-leftPadding),
                            (float) (topPadding + priceHeight - lastY + textBaseline * 1.5),
                            boxPaint);

                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setColor(Color.WHITE);
                    // The close is parsed here with Double.parseDouble rather than
                    // parseFloatOrZero, so a non-numeric close throws at this point; the catch
                    // prints the trace, and the finally still posts the frame.
                    canvas.drawText(String.valueOf(formatter.format(Double.parseDouble(dataList.get(dataList.size() - 1).getClose()))),
                            (float) (width - rightMargin),
                            (float) (topPadding + priceHeight - lastY + textBaseline), textPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
