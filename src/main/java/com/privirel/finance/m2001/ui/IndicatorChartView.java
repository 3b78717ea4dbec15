/*
 * Draws a candlestick chart on a SurfaceView: a price pane overlaid with three moving averages or
 * Bollinger bands, and a lower pane for one study such as MACD, volume, KDJ, RSI, OBV, CCI or PSY.
 * setKlineData stores the bars, puts a window of up to 60 bars at the end of the list and has
 * calculateIndicator fill the study arrays and the price and study ranges for that window. After
 * markDataLoaded, the thread started in surfaceCreated reveals one more bar every frameDelay
 * milliseconds, draws it with drawChart and reports the newest bar to the hosting context. At 60
 * bars it calls onDataReady and stops; markTrade flags the newest bar and redraws.
 */
package com.privirel.finance.m2001.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.AppUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.privirel.finance.R;
import com.privirel.finance.m2001.callback.DataReadyListener;
import com.privirel.finance.m2001.callback.KlineItemListener;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.KData;
import com.privirel.finance.model.KGData;
import com.privirel.finance.network.DataFetcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * drawChart and setKlineData are both synchronized on the view, so a new list and its study arrays
 * are never swapped in halfway through a frame. The hosting Context is cast to both listener types
 * in the constructor, so it must implement them.
 */
public final class IndicatorChartView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Colour of the third series in BOLL, VOL, KDJ and RSI and of the MACD DEA line; static, so
     * every instance shares it.
     */
    private static int magentaColor = Color.rgb(255, 0, 255);
    private DecimalFormat numberFormat;
    private Canvas canvas;
    /**
     * Short EMA, long EMA and signal periods for MACD. DIF becomes non-zero at index 26 and DEA at
     * index 34 (26 + 9 - 1), which is why drawChart draws their segments only from those indices
     * onward.
     */
    private final int[] macdPeriods = new int[] {
        12, 26, 9
    };
    /**
     * Windows of the three simple averages of volume, stored in volumeValues rows 0 to 2.
     */
    private final int[] volPeriods = new int[] {
        5, 10, 20
    };
    private DataFetcher indicatorCalculator;
    /**
     * KDJ lookback window, then the K and D smoothing divisors; K, D and J are filled from index 9
     * on.
     */
    private final int[] kdjPeriods = new int[] {
        9, 3, 3
    };
    /**
     * RSI windows, one per series. The rolling loop in calculateIndicator relies on them rising,
     * because it stops at the first period the current index has not reached.
     */
    private final int[] rsiPeriods = new int[] {
        6, 12, 24
    };
    /**
     * Bollinger window of closes and the band width in standard deviations. The middle band is
     * non-zero from index 25 and the outer bands from index 50 (2 * 26 - 2).
     */
    private final int[] bollPeriods = new int[] {
        26, 2
    };
    /**
     * CCI window; the first CCI value is at index 13, and drawChart skips segments ending before
     * that index.
     */
    private final int[] cciPeriod = new int[] {
        14
    };
    /**
     * PSY reads only the first entry, a 12-bar window, so its first value is at index 12.
     */
    private final int[] psyPeriods = new int[] {
        12, 24
    };
    /**
     * Dash pattern for the inner grid lines: 6 px drawn, 8 px gap, repeated.
     */
    private PathEffect dashEffect;
    private int dashedGridColor;
    private int bollFillColor;
    private Paint fillPaint;
    private Paint titlePaint;
    private Paint axisTextPaint;
    private Paint bollFillPaint;
    private Paint paint;
    private DataReadyListener stopCallback;
    private KlineItemListener klineCallback;
    /**
     * Cleared by surfaceDestroyed to end the run loop, and set again before each new drawing
     * thread starts.
     */
    private boolean running = true;
    private SurfaceHolder surfaceHolder;
    /**
     * Layout sizes in pixels, converted from dp in the constructor.
     */
    private float topMargin;
    private float leftMargin;
    private float gapSmall;
    private float gapMedium;
    private float rightMargin;
    private int textSize;
    private int textPadding;
    private int linePadding;
    private int labelOffset1;
    private int labelOffset2;
    private int labelOffset3;
    private int labelOffset4;
    private int labelOffset5;
    private int labelOffset6;
    private float bottomY;
    /**
     * Pane heights, plot width and per-bar slot width, recomputed from the canvas at the start of
     * every frame.
     */
    private float priceHeight;
    private float volumeHeight;
    private float chartWidth;
    private float barWidth;
    /**
     * Price range and study range over every bar from startIndex to the end of the list, set by
     * calculateIndicator. Since they cover bars not yet revealed, the scales stay the same while
     * the reveal runs.
     */
    private float maxPrice;
    private float minPrice;
    private float maxIndicator;
    private float minIndicator;
    /**
     * Empty until the first calculateIndicator call; it then selects which lower-pane branch
     * drawChart runs.
     */
    private String indicatorName;
    private boolean showMainBoll;
    /**
     * Index in klineList of the bar drawn in the leftmost of the 60 slots.
     */
    private int startIndex;
    /**
     * Backs the overridden getX and setX; starts at -1.
     */
    private float swipeX;
    /**
     * The list passed to setKlineData, kept by reference rather than copied.
     */
    private List<KGData> klineList;
    /**
     * Rebuilt from klineList on every data frame and holding the same bar objects, so a flag set
     * through it by markTrade stays on klineList's bars.
     */
    private List<KGData> visibleKlines;
    /**
     * MA5, MA10 and MA20 of close, one entry per bar, zero until each window is full.
     */
    private List<Float> ma5List;
    private List<Float> ma10List;
    private List<Float> ma20List;
    private List<Float> visibleMa5;
    private List<Float> visibleMa10;
    private List<Float> visibleMa20;
    /**
     * Study results with one row per series and one column per bar: MACD rows are DIF, DEA and
     * histogram; VOL rows are the three averages then raw volume; KDJ rows are K, D, J; RSI rows
     * follow rsiPeriods; BOLL rows are middle, upper, lower; OBV, CCI and PSY use row 0, CCI
     * keeping its typical-price average in row 1. calculateIndicator nulls them all, then fills
     * one.
     */
    private float[][] macdValues;
    private float[][] volumeValues;
    private float[][] kdjValues;
    private float[][] rsiValues;
    private float[][] bollValues;
    private float[][] obvValues;
    private float[][] cciValues;
    private float[][] psyValues;
    /**
     * Full-length copies remade each frame; the value labels read them at the newest revealed bar.
     */
    private float[][] visibleMacd;
    private float[][] visibleVolume;
    private float[][] visibleKdj;
    private float[][] visibleRsi;
    private float[][] visibleBoll;
    private float[][] visibleObv;
    private float[][] visibleCci;
    private float[][] visiblePsy;
    /**
     * Canvas size from the latest frame.
     */
    private float viewWidth;
    private float viewHeight;
    private Handler handler;
    /**
     * Incremented together with visibleCount by run; offset + startIndex - 1 is the index of the
     * newest revealed bar, used by run's callback and by markTrade.
     */
    private int offset;
    /**
     * Set to zero whenever drawChart clamps startIndex and at the end of each frame.
     */
    private int scrollOffset;
    private int gridColor;
    /**
     * Set by markDataLoaded; until then run draws empty grids without counting bars, and drawChart
     * skips all data drawing.
     */
    private boolean dataLoaded;
    /**
     * Buy and sell markers, replaced by smaller copies when the bar slots get narrow.
     */
    private Bitmap sellBitmap;
    private Bitmap buyBitmap;
    /**
     * Scale matrix used to build the smaller markers.
     */
    private Matrix bitmapMatrix;
    /**
     * Milliseconds the drawing thread sleeps between frames, so a full 60-bar reveal takes at
     * least 12 seconds.
     */
    private int frameDelay;
    /**
     * Number of bars of the window already shown, from 0 up to the cap of 60 that run enforces.
     */
    private int visibleCount;


    /**
     * Casts the context to KlineItemListener and DataReadyListener, so any other Context fails
     * here with a ClassCastException. Also loads the two marker images and registers for surface
     * callbacks, which start and stop the drawing thread.
     */
    public IndicatorChartView(Context context) {
        super(context);
        indicatorName = "";
        showMainBoll = true;
        dataLoaded = false;
        // Placeholder until setKlineData sets the real start of the window.
        startIndex = 38;
        paint = null;
        maxPrice = 0.0F;
        // Extreme starting values that the first compared value replaces; calculateIndicator
        // resets them again for each study.
        minPrice = 1000000F;
        maxIndicator = -1000000F;
        minIndicator = 1000000F;
        visibleCount = 0;
        swipeX = -1F;
        klineList = null;
        visibleKlines = new ArrayList<KGData>();
        visibleMa5 = new ArrayList<Float>();
        visibleMa10 = new ArrayList<Float>();
        visibleMa20 = new ArrayList<Float>();
        visibleMacd = null;
        visibleVolume = null;
        visibleKdj = null;
        visibleRsi = null;
        visibleBoll = null;
        visibleObv = null;
        visibleCci = null;
        visiblePsy = null;
        bollFillColor = Color.argb(220, 100, 100, 100);
        handler = new RedrawHandler(this);
        scrollOffset = 0;
        frameDelay = 200;
        gridColor = Color.argb(255, 100, 100, 100);
        dashedGridColor = Color.argb(255, 60, 60, 60);
        indicatorCalculator = new DataFetcher();
        // The marker drawables are cast to BitmapDrawable, so they must be plain bitmap resources.
        sellBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.m2001_sell)).getBitmap();
        buyBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.m2001_buy)).getBitmap();
        bitmapMatrix = new Matrix();
        klineCallback = (KlineItemListener) context;
        stopCallback = (DataReadyListener) context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        paint = new Paint();
        // Margins, label offsets and text sizes are fixed in dp and stored as pixels. labelOffset1
        // to 3 space the three values on the BOLL and VOL title rows, labelOffset4 to 6 those on
        // the KDJ, RSI, OBV, CCI and PSY rows.
        topMargin = AppUtils.dpToPx(context, 20F);
        gapSmall = AppUtils.dpToPx(context, 4F);
        gapMedium = AppUtils.dpToPx(context, 16F);
        leftMargin = AppUtils.dpToPx(context, 50F);
        rightMargin = AppUtils.dpToPx(context, 8F);
        labelOffset1 = AppUtils.dpToPx(context, 30F);
        labelOffset2 = AppUtils.dpToPx(context, 110F);
        labelOffset3 = AppUtils.dpToPx(context, 190F);
        labelOffset4 = AppUtils.dpToPx(context, 50F);
        labelOffset5 = AppUtils.dpToPx(context, 120F);
        labelOffset6 = AppUtils.dpToPx(context, 200F);
        textSize = AppUtils.dpToPx(context, 12F);
        textPadding = AppUtils.dpToPx(context, 2F);
        linePadding = AppUtils.dpToPx(context, 2F);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1.0F);
        fillPaint.setColor(gridColor);
        fillPaint.setAntiAlias(true);
        // Right-aligned so each price label ends textPadding to the left of the price pane.
        axisTextPaint = new Paint();
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setColor(gridColor);
        axisTextPaint.setStyle(Paint.Style.FILL);
        axisTextPaint.setPathEffect(null);
        axisTextPaint.setStrokeWidth(1.0F);
        axisTextPaint.setTextSize(textSize);
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setStrokeWidth(1.0F);
        titlePaint.setTextSize(AppUtils.dpToPx(context, 12F));
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.getFontMetrics();
        bollFillPaint = new Paint();
        bollFillPaint.setStyle(Paint.Style.STROKE);
        bollFillPaint.setColor(Color.RED);
        bollFillPaint.setColor(bollFillColor);
        bollFillPaint.setStyle(Paint.Style.FILL);
        dashEffect = new DashPathEffect(new float[] {6F, 8F, 6F, 8F}, 1.0F);
    }

    /**
     * Draws one frame: the two panes, the grid, candles with the MA or BOLL overlay, and the
     * selected indicator. It runs on the drawing thread and from markTrade and captureBitmap.
     * Holding the view's lock keeps it from running at the same time as setKlineData.
     */
    private synchronized void drawChart(Canvas canvas) {
        // The price labels keep these defaults when no data is loaded or when formatting throws
        // before they are replaced.
        String topPrice = "0.00";
        String topCenterPrice = "0.00";
        String middlePrice = "0.00";
        String bottomCenterPrice = "0.00";
        String bottomPrice = "0.00";

        try {
            if (surfaceHolder != null) {
                canvas.drawColor(Color.BLACK);
                viewHeight = canvas.getHeight();
                viewWidth = canvas.getWidth();
                bottomY = viewHeight - gapSmall;

                // Layout example with a 1000 px tall canvas, gapSmall 8, topMargin 40 and
                // gapMedium 32: bottomY is 992, priceHeight 0.7 * 952 = 666.4 and volumeHeight 992
                // - 666.4 - 40 - 32 = 253.6, so the lower pane runs from y 738.4 to 992.
                priceHeight = 0.7F * (bottomY - topMargin);
                volumeHeight = bottomY - priceHeight - topMargin - gapMedium;
                chartWidth = viewWidth - rightMargin - leftMargin;
                // Always 60 slots whatever visibleCount is, so bars keep their x position as more
                // appear. Slot j is centred at leftMargin + barWidth * j + barWidth / 2; with a
                // 600 px plot, slot 3 is centred 35 px right of leftMargin.
                barWidth = chartWidth / 60F;

                // Frame: top and bottom edges, the left and right sides of each pane, the price
                // pane's bottom edge and the lower pane's top edge at topMargin + priceHeight +
                // gapMedium, which equals bottomY - volumeHeight.
                canvas.drawLine(leftMargin, bottomY, viewWidth - rightMargin, bottomY, fillPaint);
                canvas.drawLine(leftMargin, topMargin, viewWidth - rightMargin, topMargin, fillPaint);
                canvas.drawLine(leftMargin, topMargin, leftMargin, topMargin + priceHeight, fillPaint);
                canvas.drawLine(leftMargin, bottomY - volumeHeight, leftMargin, bottomY, fillPaint);
                canvas.drawLine(viewWidth - rightMargin, topMargin, viewWidth - rightMargin, topMargin + priceHeight, fillPaint);
                canvas.drawLine(viewWidth - rightMargin, bottomY - volumeHeight, viewWidth - rightMargin, bottomY, fillPaint);
                canvas.drawLine(leftMargin, topMargin + priceHeight, viewWidth - rightMargin, topMargin + priceHeight, fillPaint);
                canvas.drawLine(leftMargin, topMargin + priceHeight + gapMedium, viewWidth - rightMargin, topMargin + priceHeight + gapMedium, fillPaint);

                // Dashed lines at one, two and three quarters of the price pane, level with the
                // middle three price labels, plus one across the middle of the lower pane, which
                // is MACD's zero line.
                paint.setPathEffect(dashEffect);
                paint.setColor(dashedGridColor);
                for (int i = 1; i < 4; i++)
                    canvas.drawLine(leftMargin, topMargin + (priceHeight * i) / 4F, viewWidth - rightMargin, (priceHeight * i) / 4F + topMargin, paint);

                canvas.drawLine(leftMargin, topMargin + priceHeight + gapMedium + volumeHeight / 2.0F, viewWidth - rightMargin, topMargin + priceHeight + gapMedium + volumeHeight / 2.0F, paint);

                // vertical offset that centres axis text on its grid line
                Paint.FontMetrics fontMetrics = axisTextPaint.getFontMetrics();
                float textOffset = (fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom;

                // Needs more than startIndex + 1 bars; with fewer, only the frame, grid and
                // default price labels are drawn.
                if (dataLoaded && klineList.size() > startIndex + 1) {
                    try {
                        // Five evenly spaced price labels read through numberFormat; with maxPrice
                        // 12 and minPrice 8 they are 12, 11, 10, 9 and 8 before formatting.
                        topPrice = String.valueOf(numberFormat.format(maxPrice));
                        topCenterPrice = String.valueOf(numberFormat.format((maxPrice - ((maxPrice - minPrice) / 4F))));
                        middlePrice = String.valueOf(numberFormat.format(((maxPrice + minPrice) / 2.0F)));
                        bottomCenterPrice = String.valueOf(numberFormat.format(minPrice + ((maxPrice - minPrice) / 4F)));
                        bottomPrice = String.valueOf(numberFormat.format(minPrice));
                        // Double.parseDouble must be able to read numberFormat's output; if it
                        // cannot, the exception goes to the catch below and the rest of the data
                        // drawing for this frame is skipped.
                        if (Double.parseDouble(bottomPrice) == 0.0D) {
                            topPrice = "0.00";
                            topCenterPrice = "0.00";
                            middlePrice = "0.00";
                            bottomCenterPrice = "0.00";
                            bottomPrice = "0.00";
                        }
                        // Copies are sized to klineList and made only for the study that
                        // calculateIndicator filled; the other visible arrays keep whatever they
                        // held.
                        if (macdValues != null)
                            visibleMacd = new float[3][klineList.size()];
                        if (volumeValues != null)
                            visibleVolume = new float[4][klineList.size()];
                        if (kdjValues != null)
                            visibleKdj = new float[3][klineList.size()];
                        if (rsiValues != null)
                            visibleRsi = new float[3][klineList.size()];
                        if (bollValues != null)
                            visibleBoll = new float[3][klineList.size()];
                        if (obvValues != null)
                            visibleObv = new float[2][klineList.size()];
                        if (cciValues != null)
                            visibleCci = new float[2][klineList.size()];
                        if (psyValues != null)
                            visiblePsy = new float[2][klineList.size()];
                        if (visibleKlines != null)
                            visibleKlines.clear();
                        if (visibleMa5 != null)
                            visibleMa5.clear();
                        if (visibleMa10 != null)
                            visibleMa10.clear();
                        if (visibleMa20 != null)
                            visibleMa20.clear();
                        // The BOLL study does not rebuild the MA lists, so after a longer list
                        // they are shorter than klineList and are copied only as far as they go.
                        for (int i = 0; i < klineList.size(); i++) {
                            visibleKlines.add(klineList.get(i));
                            if (i < ma5List.size()) {
                                visibleMa5.add(ma5List.get(i));
                                visibleMa10.add(ma10List.get(i));
                                visibleMa20.add(ma20List.get(i));
                            }
                        }

                        for (int i = 0; i < klineList.size(); i++) {
                            if (macdValues != null) {
                                visibleMacd[0][i] = macdValues[0][i];
                                visibleMacd[1][i] = macdValues[1][i];
                                visibleMacd[2][i] = macdValues[2][i];
                            }
                            if (volumeValues != null) {
                                visibleVolume[0][i] = volumeValues[0][i];
                                visibleVolume[1][i] = volumeValues[1][i];
                                visibleVolume[2][i] = volumeValues[2][i];
                                visibleVolume[3][i] = volumeValues[3][i];
                            }
                            if (kdjValues != null) {
                                visibleKdj[0][i] = kdjValues[0][i];
                                visibleKdj[1][i] = kdjValues[1][i];
                                visibleKdj[2][i] = kdjValues[2][i];
                            }
                            if (rsiValues != null) {
                                visibleRsi[0][i] = rsiValues[0][i];
                                visibleRsi[1][i] = rsiValues[1][i];
                                visibleRsi[2][i] = rsiValues[2][i];
                            }
                            if (bollValues != null) {
                                visibleBoll[0][i] = bollValues[0][i];
                                visibleBoll[1][i] = bollValues[1][i];
                                visibleBoll[2][i] = bollValues[2][i];
                            }
                            if (obvValues != null) {
                                visibleObv[0][i] = obvValues[0][i];
                                visibleObv[1][i] = obvValues[1][i];
                            }
                            if (cciValues != null) {
                                visibleCci[0][i] = cciValues[0][i];
                                visibleCci[1][i] = cciValues[1][i];
                            }
                            if (psyValues != null) {
                                visiblePsy[0][i] = psyValues[0][i];
                                visiblePsy[1][i] = psyValues[1][i];
                            }
                        }

                        // Per-frame window of visibleCount bars starting at startIndex; slot j of
                        // each truncated array is bar startIndex + j.
                        List<KGData> truncatedKlines = new ArrayList<KGData>();
                        List<Float> truncatedMa5 = new ArrayList<Float>();
                        List<Float> truncatedMa10 = new ArrayList<Float>();
                        List<Float> truncatedMa20 = new ArrayList<Float>();
                        float[][] truncatedMacd = null;
                        float[][] truncatedVolume = null;
                        float[][] truncatedKdj = null;
                        float[][] truncatedRsi = null;
                        float[][] truncatedBoll = null;
                        float[][] truncatedObv = null;
                        float[][] truncatedCci = null;
                        float[][] truncatedPsy = null;
                        if (macdValues != null)
                            truncatedMacd = new float[3][visibleCount];
                        if (volumeValues != null)
                            truncatedVolume = new float[4][visibleCount];
                        if (kdjValues != null)
                            truncatedKdj = new float[3][visibleCount];
                        if (rsiValues != null)
                            truncatedRsi = new float[3][visibleCount];
                        if (bollValues != null)
                            truncatedBoll = new float[3][visibleCount];
                        if (obvValues != null)
                            truncatedObv = new float[2][visibleCount];
                        if (cciValues != null)
                            truncatedCci = new float[2][visibleCount];
                        if (psyValues != null)
                            truncatedPsy = new float[2][visibleCount];

                        // Keeps the window inside the list. With 100 bars, startIndex 40 and
                        // visibleCount 60 nothing changes; with 50 bars and visibleCount 60 the
                        // start becomes -10, which the next check raises to 0.
                        if (startIndex > klineList.size() - visibleCount) {
                            startIndex = klineList.size() - visibleCount;
                            scrollOffset = 0;
                        }
                        if (startIndex <= 0) {
                            startIndex = 0;
                            scrollOffset = 0;
                        }
                        // When startIndex + visibleCount runs past the list, which only happens
                        // with fewer bars than visibleCount, subList throws and the whole list is
                        // used, so barCount can be smaller than visibleCount.
                        try {
                            truncatedKlines = visibleKlines.subList(startIndex, startIndex + visibleCount);
                        } catch (Exception ignored) {
                            truncatedKlines = visibleKlines;
                        }
                        // A failing MA subList leaves the empty list created above, so nothing is
                        // read from the MA windows in that case.
                        try {
                            truncatedMa5 = visibleMa5.subList(startIndex, startIndex + visibleCount);
                        } catch (Exception ignored) {
                        }
                        try {
                            truncatedMa10 = visibleMa10.subList(startIndex, startIndex + visibleCount);
                        } catch (Exception ignored) {
                        }
                        try {
                            truncatedMa20 = visibleMa20.subList(startIndex, startIndex + visibleCount);
                        } catch (Exception ignored) {
                        }

                        // Copies columns startIndex to startIndex + visibleCount - 1 into slots 0
                        // onward. The MACD copy is skipped when the window runs past the list,
                        // leaving zeros; for the other studies arraycopy throws in that case and
                        // the catch below drops the rest of the frame's data.
                        if (macdValues != null && klineList.size() >= startIndex + visibleCount) {
                            System.arraycopy(visibleMacd[0], startIndex, truncatedMacd[0], 0, visibleCount);
                            System.arraycopy(visibleMacd[1], startIndex, truncatedMacd[1], 0, visibleCount);
                            System.arraycopy(visibleMacd[2], startIndex, truncatedMacd[2], 0, visibleCount);
                        }
                        if (volumeValues != null) {
                            System.arraycopy(visibleVolume[0], startIndex, truncatedVolume[0], 0, visibleCount);
                            System.arraycopy(visibleVolume[1], startIndex, truncatedVolume[1], 0, visibleCount);
                            System.arraycopy(visibleVolume[2], startIndex, truncatedVolume[2], 0, visibleCount);
                            System.arraycopy(visibleVolume[3], startIndex, truncatedVolume[3], 0, visibleCount);
                        }
                        if (kdjValues != null) {
                            System.arraycopy(visibleKdj[0], startIndex, truncatedKdj[0], 0, visibleCount);
                            System.arraycopy(visibleKdj[1], startIndex, truncatedKdj[1], 0, visibleCount);
                            System.arraycopy(visibleKdj[2], startIndex, truncatedKdj[2], 0, visibleCount);
                        }
                        if (rsiValues != null) {
                            System.arraycopy(visibleRsi[0], startIndex, truncatedRsi[0], 0, visibleCount);
                            System.arraycopy(visibleRsi[1], startIndex, truncatedRsi[1], 0, visibleCount);
                            System.arraycopy(visibleRsi[2], startIndex, truncatedRsi[2], 0, visibleCount);
                        }
                        if (bollValues != null) {
                            System.arraycopy(visibleBoll[0], startIndex, truncatedBoll[0], 0, visibleCount);
                            System.arraycopy(visibleBoll[1], startIndex, truncatedBoll[1], 0, visibleCount);
                            System.arraycopy(visibleBoll[2], startIndex, truncatedBoll[2], 0, visibleCount);
                        }
                        if (obvValues != null) {
                            System.arraycopy(visibleObv[0], startIndex, truncatedObv[0], 0, visibleCount);
                            System.arraycopy(visibleObv[1], startIndex, truncatedObv[1], 0, visibleCount);
                        }
                        if (cciValues != null) {
                            System.arraycopy(visibleCci[0], startIndex, truncatedCci[0], 0, visibleCount);
                            System.arraycopy(visibleCci[1], startIndex, truncatedCci[1], 0, visibleCount);
                        }
                        if (psyValues != null) {
                            System.arraycopy(visiblePsy[0], startIndex, truncatedPsy[0], 0, visibleCount);
                            System.arraycopy(visiblePsy[1], startIndex, truncatedPsy[1], 0, visibleCount);
                        }

                        // Pixels per price unit; price p sits at y = topMargin + priceHeight - (p
                        // - minPrice) * priceScale. With priceHeight 600, minPrice 8 and maxPrice
                        // 12 the scale is 150, so a price of 10 lands 300 px below topMargin.
                        // Equal bounds make the scale infinite.
                        double priceScale = priceHeight / (maxPrice - minPrice);
                        float indicatorScale = 0.0F;
                        paint.setColor(Color.RED);
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setPathEffect(null);
                        paint.setStrokeWidth(1.0F);
                        paint.setTextSize(textSize);
                        paint.setTextAlign(Paint.Align.RIGHT);
                        paint.setColor(Color.RED);

                        // showMainBoll false means BOLL is the selected study. The BOLL labels
                        // replace the price title and read the full-length visibleBoll copy at
                        // the newest visible bar.
                        if (!showMainBoll) {
                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setColor(Color.YELLOW);
                            canvas.drawText("BOLL", leftMargin, topMargin - 3F, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawText((new StringBuilder("MID=")).append(DataFetcher.formatTwoDecimals(visibleBoll[0][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset1, topMargin - linePadding, paint);
                            paint.setColor(Color.YELLOW);
                            canvas.drawText((new StringBuilder("UPPER=")).append(DataFetcher.formatTwoDecimals(visibleBoll[1][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset2, topMargin - linePadding, paint);
                            paint.setColor(magentaColor);
                            canvas.drawText((new StringBuilder("LOWER=")).append(DataFetcher.formatTwoDecimals(visibleBoll[2][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset3, topMargin - linePadding, paint);
                        }

                        // The lower pane's title row sits textPadding above the pane's top edge.
                        int barCount = truncatedKlines.size();
                        float indicatorBase = 0.0F;
                        float indicatorTitleY = bottomY - volumeHeight - textPadding;
                        // MACD takes E, the larger magnitude of maxIndicator and minIndicator;
                        // indicatorBase works out to -E in every branch, so value v maps to
                        // bottomY - (v + E) * volumeHeight / (2E) and zero falls on the middle
                        // dashed line. Example: E 0.5 and volumeHeight 200 give scale 200, and v
                        // 0.25 lands 150 px above bottomY.
                        if ("MACD".equals(indicatorName)) {
                            if (Math.abs(maxIndicator) > Math.abs(minIndicator)) {
                                indicatorScale = volumeHeight / (2.0F * maxIndicator);
                                if (maxIndicator > 0F)
                                    indicatorBase = 0.0F - maxIndicator;
                                else
                                    indicatorBase = maxIndicator;
                            } else {
                                indicatorScale = volumeHeight / (2.0F * minIndicator);
                                if (minIndicator > 0F)
                                    indicatorBase = 0.0F - minIndicator;
                                else
                                    indicatorBase = minIndicator;
                            }
                            indicatorScale = Math.abs(indicatorScale);
                            paint.setColor(Color.YELLOW);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("MACD", leftMargin, indicatorTitleY, paint);
                        }

                        // Volume runs from zero at bottomY to maxIndicator at the top of the pane;
                        // with maxIndicator 50000 and volumeHeight 250, each pixel stands for 200
                        // units of volume.
                        if ("VOL".equals(indicatorName)) {
                            indicatorScale = volumeHeight / maxIndicator;
                            paint.setColor(Color.YELLOW);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(maxIndicator)), leftMargin - textPadding, (bottomY - volumeHeight) + 2F * textOffset, paint);
                            canvas.drawText("0", leftMargin - textPadding, bottomY - textPadding, paint);
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("VOL", leftMargin, indicatorTitleY, paint);

                            paint.setColor(Color.WHITE);
                            canvas.drawText((new StringBuilder("MA1=")).append(DataFetcher.formatTwoDecimals(visibleVolume[0][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset1, indicatorTitleY, paint);
                            paint.setColor(Color.YELLOW);
                            canvas.drawText((new StringBuilder("MA2=")).append(DataFetcher.formatTwoDecimals(visibleVolume[1][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset2, indicatorTitleY, paint);
                            paint.setColor(magentaColor);
                            canvas.drawText((new StringBuilder("MA3=")).append(DataFetcher.formatTwoDecimals(visibleVolume[2][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset3, indicatorTitleY, paint);
                        }
                        // KDJ, RSI, OBV, CCI and PSY stretch minIndicator to maxIndicator over the
                        // whole lower pane, with y = bottomY - (v - minIndicator) * scale.
                        // Example: an RSI range of 20 to 80 in a 240 px pane gives scale 4, so 50
                        // is drawn 120 px above bottomY.
                        if ("KDJ".equals(indicatorName)) {
                            indicatorScale = Math.abs(volumeHeight / (maxIndicator - minIndicator));
                            paint.setColor(Color.YELLOW);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(maxIndicator)), leftMargin - textPadding, (bottomY - volumeHeight) + 2F * textOffset, paint);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(minIndicator)), leftMargin - textPadding, bottomY - textPadding, paint);
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("KDJ", leftMargin, indicatorTitleY, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawText((new StringBuilder("K=")).append(DataFetcher.formatTwoDecimals(visibleKdj[0][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset4, indicatorTitleY, paint);
                            paint.setColor(Color.YELLOW);
                            canvas.drawText((new StringBuilder("D=")).append(DataFetcher.formatTwoDecimals(visibleKdj[1][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset5, indicatorTitleY, paint);
                            paint.setColor(magentaColor);
                            canvas.drawText((new StringBuilder("J=")).append(DataFetcher.formatTwoDecimals(visibleKdj[2][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset6, indicatorTitleY, paint);
                        }
                        if ("RSI".equals(indicatorName)) {
                            indicatorScale = Math.abs(volumeHeight / (maxIndicator - minIndicator));
                            paint.setColor(Color.YELLOW);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(maxIndicator)), leftMargin - textPadding, (bottomY - volumeHeight) + 2F * textOffset, paint);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(minIndicator)), leftMargin - textPadding, bottomY - textPadding, paint);
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("RSI", leftMargin, indicatorTitleY, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawText((new StringBuilder("RSI1=")).append(DataFetcher.formatTwoDecimals(visibleRsi[0][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset4, indicatorTitleY, paint);
                            paint.setColor(Color.YELLOW);
                            canvas.drawText((new StringBuilder("RSI2=")).append(DataFetcher.formatTwoDecimals(visibleRsi[1][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset5, indicatorTitleY, paint);
                            paint.setColor(magentaColor);
                            canvas.drawText((new StringBuilder("RSI3=")).append(DataFetcher.formatTwoDecimals(visibleRsi[2][startIndex + truncatedKlines.size() - 1])).toString(), leftMargin + labelOffset6, indicatorTitleY, paint);
                        }
                        if ("OBV".equals(indicatorName)) {
                            indicatorScale = Math.abs(volumeHeight / (maxIndicator - minIndicator));
                            paint.setColor(Color.YELLOW);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(maxIndicator)), leftMargin - textPadding, (bottomY - volumeHeight) + 2F * textOffset, paint);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(minIndicator)), leftMargin - textPadding, bottomY - textPadding, paint);
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("OBV", leftMargin, indicatorTitleY, paint);
                            // startIndex + visibleCount - 1 is the newest revealed bar, the same
                            // bar the other labels reach through truncatedKlines.size() while the
                            // window fits in the list.
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(visibleObv[0][(startIndex + visibleCount) - 1])), leftMargin + labelOffset4, indicatorTitleY, paint);
                        }
                        if ("CCI".equals(indicatorName)) {
                            indicatorScale = Math.abs(volumeHeight / (maxIndicator - minIndicator));
                            paint.setColor(Color.YELLOW);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(maxIndicator)), leftMargin - textPadding, (bottomY - volumeHeight) + 2F * textOffset, paint);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(minIndicator)), leftMargin - textPadding, bottomY - textPadding, paint);
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("CCI", leftMargin, indicatorTitleY, paint);
                            // CCI shows the value of the last visible bar.
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(visibleCci[0][startIndex + truncatedKlines.size() - 1])), leftMargin + labelOffset4, indicatorTitleY, paint);
                        }
                        if ("PSY".equals(indicatorName)) {
                            indicatorScale = Math.abs(volumeHeight / (maxIndicator - minIndicator));
                            paint.setColor(Color.YELLOW);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(maxIndicator)), leftMargin - textPadding, (bottomY - volumeHeight) + 2F * textOffset, paint);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(minIndicator)), leftMargin - textPadding, bottomY - textPadding, paint);
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("PSY", leftMargin, bottomY - volumeHeight - 5F, paint);
                            canvas.drawText(String.valueOf(DataFetcher.formatTwoDecimals(visiblePsy[0][startIndex + truncatedKlines.size() - 1])), leftMargin + labelOffset4, indicatorTitleY, paint);
                        }

                        // Each pass handles one revealed bar and draws, in this order, its trade
                        // marker, candle, BOLL segments and the selected study's element, so later
                        // drawing covers earlier.
                        for (int j = 0; j < barCount; j++) {
                            KGData bar = truncatedKlines.get(j);
                            float open = DataFetcher.parseFloatOrZero(bar.getOpen());
                            float close = DataFetcher.parseFloatOrZero(bar.getClose());
                            // When a slot is narrower than half the sell marker, both markers are
                            // rescaled by barWidth / sell marker width and the fields replaced.
                            // Example: a 40 px marker and 15 px slots give scale 0.375 and 15 px
                            // markers; 15 is not below 7.5, so later bars and frames keep those
                            // copies.
                            if (!(barWidth >= sellBitmap.getWidth() / 2)) {
                                float scale = barWidth / sellBitmap.getWidth();
                                bitmapMatrix.postScale(scale, scale);
                                Bitmap sellSource = sellBitmap;
                                sellBitmap = Bitmap.createBitmap(sellSource, 0, 0, sellSource.getWidth(), sellSource.getHeight(), bitmapMatrix, true);
                                Bitmap buySource = buyBitmap;
                                buyBitmap = Bitmap.createBitmap(buySource, 0, 0, buySource.getWidth(), buySource.getHeight(), bitmapMatrix, true);
                            }
                            // Buy flags 1 and 3 hang the marker with its top at the bar's low,
                            // centred on the slot.
                            if (bar.getGameType() == 1 || bar.getGameType() == 3)
                                canvas.drawBitmap(buyBitmap, leftMargin + barWidth * j + barWidth / 2.0F - buyBitmap.getWidth() / 2, (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getLow()) - minPrice) * priceScale), null);
                            // Sell flags 2 and 4 stand the marker with its bottom at the bar's
                            // high.
                            if (bar.getGameType() == 2 || bar.getGameType() == 4)
                                canvas.drawBitmap(sellBitmap, leftMargin + barWidth * j + barWidth / 2.0F - sellBitmap.getWidth() / 2, (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getHigh()) - minPrice) * priceScale) - sellBitmap.getHeight(), null);
                            // Red for a close above the open, green below, blue when equal. The
                            // VOL bar of a falling or flat bar is drawn later in this pass with
                            // the same colour.
                            if (open - close < 0.0F) {
                                paint.setColor(Color.RED);
                                paint.setStrokeWidth(2.0F);
                            } else if ((open - close) > 0.0F) {
                                paint.setColor(Color.GREEN);
                                paint.setStrokeWidth(2.0F);
                            } else {
                                paint.setColor(Color.BLUE);
                                paint.setStrokeWidth(2.0F);
                            }
                            // Wick from high to low, 2 px wide, with prices mapped through
                            // priceScale as in the axis formula above.
                            canvas.drawLine(leftMargin + barWidth * j + barWidth / 2.0F , (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getHigh()) - minPrice) * priceScale), leftMargin + barWidth * j + barWidth / 2.0F , (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getLow()) - minPrice) * priceScale), paint);
                            paint.setStrokeWidth(barWidth - 2.0F);
                            // Body from open to close, barWidth - 2 px wide so neighbouring bodies
                            // keep a gap.
                            canvas.drawLine(leftMargin + barWidth * j + barWidth / 2.0F , (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getOpen()) - minPrice) * priceScale), leftMargin + barWidth * j  + barWidth / 2.0F, (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getClose()) - minPrice) * priceScale), paint);

                            // A rising body taller than 4 px is hollowed by a black stroke 4 px
                            // narrower that stops 2 px short of each end, leaving a red outline.
                            if (open - close < 0.0F && (close - open) * priceScale > 4D) {
                                paint.setStrokeWidth(barWidth - 6F);
                                paint.setColor(Color.BLACK);
                                canvas.drawLine(leftMargin + barWidth * j + barWidth / 2.0F, (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getOpen()) - minPrice) * priceScale) - 2.0F, leftMargin + barWidth * j + barWidth / 2.0F , 2.0F + (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getClose()) - minPrice) * priceScale), paint);

                            } else if (open - close == 0.0F) {
                                paint.setStrokeWidth(barWidth - 2.0F);
                                canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F , (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getOpen()) - minPrice) * priceScale) - 1.0F, leftMargin + barWidth * j  + barWidth / 2.0F , 1.0F + (float) (topMargin + priceHeight - (DataFetcher.parseFloatOrZero(bar.getClose()) - minPrice) * priceScale), paint);

                            }
                            // With BOLL selected, each band draws a segment from the previous slot
                            // to this one; a zero left end marks a band that is not yet defined
                            // (middle before index 25, outer bands before 50) and is skipped.
                            if (j > 0 && !showMainBoll) {
                                paint.setStrokeWidth(1.0F);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(Color.WHITE);
                                if (truncatedBoll[0][j - 1] != 0.0F)
                                    canvas.drawLine(leftMargin + barWidth * j + barWidth / 2.0F  - barWidth, (float) (topMargin + priceHeight - (truncatedBoll[0][j - 1] - minPrice) * priceScale), leftMargin + barWidth * j  + barWidth / 2.0F , (float) (topMargin + priceHeight - (truncatedBoll[0][j] - minPrice) * priceScale), paint);
                                paint.setColor(Color.YELLOW);
                                if (truncatedBoll[1][j - 1] != 0.0F)
                                    canvas.drawLine(leftMargin + barWidth * j + barWidth / 2.0F  - barWidth, (float) (topMargin + priceHeight - (truncatedBoll[1][j - 1] - minPrice) * priceScale), leftMargin + barWidth * j  + barWidth / 2.0F , (float) (topMargin + priceHeight - (truncatedBoll[1][j] - minPrice) * priceScale), paint);
                                paint.setColor(magentaColor);
                                if (truncatedBoll[2][j - 1] != 0.0F)
                                    canvas.drawLine(leftMargin + barWidth * j + barWidth / 2.0F  - barWidth, (float) (topMargin + priceHeight - (truncatedBoll[2][j - 1] - minPrice) * priceScale), leftMargin + barWidth * j  + barWidth / 2.0F , (float) (topMargin + priceHeight - (truncatedBoll[2][j] - minPrice) * priceScale), paint);
                            }
                            if ("MACD".equals(indicatorName)) {
                                // The truncated study arrays hold visibleCount slots, so slots at
                                // or past it are skipped.
                                if (j >= visibleCount)
                                    continue;
                                paint.setStrokeWidth(4F);
                                if (truncatedMacd[2][j] < 0.0F)
                                    paint.setColor(Color.GREEN);
                                else
                                    paint.setColor(Color.RED);
                                // Histogram bars grow from the middle line: negative ones are
                                // scaled by |minIndicator| and positive ones by |maxIndicator|, so
                                // each side reaches half the pane at its own extreme, unlike the
                                // DIF and DEA lines, which share E. Example: volumeHeight 200,
                                // maxIndicator 0.4 and a histogram of 0.2 give a 50 px bar upward.
                                if (truncatedMacd[2][j] < 0.0F)
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - volumeHeight / 2.0F, leftMargin + barWidth * j  + barWidth / 2.0F , (bottomY - volumeHeight / 2.0F) - (volumeHeight / 2.0F) * (truncatedMacd[2][j] / Math.abs(minIndicator)), paint);
                                else
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - volumeHeight / 2.0F, leftMargin + barWidth * j  + barWidth / 2.0F , (bottomY - volumeHeight / 2.0F) - (volumeHeight / 2.0F) * (truncatedMacd[2][j] / Math.abs(maxIndicator)), paint);
                                paint.setStrokeWidth(barWidth - 2.0F);
                                paint.setColor(Color.WHITE);
                                // A 1 px white tick across the slot marks zero on the middle line.
                                canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F , (float) ((bottomY - volumeHeight / 2.0F) - 0.5D), leftMargin + barWidth * j  + barWidth / 2.0F , (float) ((bottomY - volumeHeight / 2.0F) + 0.5D), paint);
                                paint.setStrokeWidth(1.0F);
                                if (j > 0) {
                                    paint.setColor(Color.YELLOW);
                                    // The condition amounts to startIndex + j >= 27, so a DIF
                                    // segment is drawn only when its left end, bar startIndex + j
                                    // - 1, is at or past index 26, where DIF starts.
                                    if (startIndex >= 27 || j >= 27 - startIndex)
                                        canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedMacd[0][j - 1] - indicatorBase) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedMacd[0][j] - indicatorBase) * indicatorScale, paint);
                                    paint.setColor(magentaColor);
                                    // Same rule for DEA, whose first value is at index 34.
                                    if (startIndex >= 35 || j >= 35 - startIndex)
                                        canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedMacd[1][j - 1] - indicatorBase) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedMacd[1][j] - indicatorBase) * indicatorScale, paint);
                                }
                                continue;
                            }
                            // Volume bars rise from bottomY to raw volume (row 3) times
                            // indicatorScale, in the candle colour of the same bar.
                            if ("VOL".equals(indicatorName)) {
                                if (j >= visibleCount)
                                    continue;
                                if (open - close < 0.0F)
                                    paint.setColor(Color.RED);
                                paint.setStrokeWidth(barWidth - 2.0F);
                                canvas.drawLine(leftMargin + barWidth * j + barWidth / 2.0F , bottomY, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - truncatedVolume[3][j] * indicatorScale, paint);
                                // Rising bars are hollowed like the candles, by a black stroke 2
                                // px narrower that stops 1 px short of each end.
                                if (open - close < 0.0F) {
                                    paint.setStrokeWidth(barWidth - 4F);
                                    paint.setColor(Color.BLACK);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - 1.0F, leftMargin + barWidth * j  + barWidth / 2.0F , 1.0F + (bottomY - truncatedVolume[3][j] * indicatorScale), paint);
                                }
                                paint.setStrokeWidth(1.0F);
                                // The three volume averages as white, yellow and magenta segments
                                // from the previous slot; zeros before a window fills are drawn,
                                // so those lines start at bottomY.
                                if (j > 0) {
                                    paint.setColor(Color.WHITE);
                                    canvas.drawLine(leftMargin + barWidth * j + barWidth / 2.0F  - barWidth, bottomY - truncatedVolume[0][j - 1] * indicatorScale, leftMargin + barWidth * j + barWidth / 2.0F , bottomY - truncatedVolume[0][j] * indicatorScale, paint);
                                    paint.setColor(Color.YELLOW);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - truncatedVolume[1][j - 1] * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - truncatedVolume[1][j] * indicatorScale, paint);
                                    paint.setColor(magentaColor);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - truncatedVolume[2][j - 1] * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - truncatedVolume[2][j] * indicatorScale, paint);
                                }
                                continue;
                            }
                            if ("KDJ".equals(indicatorName)) {
                                if (j >= visibleCount)
                                    continue;
                                paint.setStrokeWidth(1.0F);
                                if (j > 0) {
                                    // Skips segments whose right end, bar startIndex + j, is below
                                    // index 9, where K, D and J start.
                                    if (startIndex < 9 && j < 9 - startIndex)
                                        continue;
                                    paint.setColor(Color.WHITE);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedKdj[0][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedKdj[0][j] - minIndicator) * indicatorScale, paint);
                                    paint.setColor(Color.YELLOW);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedKdj[1][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedKdj[1][j] - minIndicator) * indicatorScale, paint);
                                    paint.setColor(magentaColor);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedKdj[2][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedKdj[2][j] - minIndicator) * indicatorScale, paint);
                                }
                                continue;
                            }
                            if ("RSI".equals(indicatorName)) {
                                if (j >= visibleCount)
                                    continue;
                                paint.setStrokeWidth(1.0F);
                                if (j > 0) {
                                    paint.setColor(Color.WHITE);
                                    // RSI values are zero before each series' first value at index
                                    // period - 1, so a segment with a zero left end is skipped; an
                                    // RSI of exactly 0 is skipped the same way.
                                    if (truncatedRsi[0][j - 1] != 0.0F)
                                        canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedRsi[0][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedRsi[0][j] - minIndicator) * indicatorScale, paint);
                                    paint.setColor(Color.YELLOW);
                                    if (truncatedRsi[1][j - 1] != 0.0F)
                                        canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedRsi[1][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedRsi[1][j] - minIndicator) * indicatorScale, paint);
                                    paint.setColor(magentaColor);
                                    if (truncatedRsi[2][j - 1] != 0.0F)
                                        canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedRsi[2][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedRsi[2][j] - minIndicator) * indicatorScale, paint);
                                }
                                continue;
                            }
                            if ("OBV".equals(indicatorName)) {
                                if (j >= visibleCount)
                                    continue;
                                paint.setStrokeWidth(1.0F);
                                if (j > 0) {
                                    paint.setColor(Color.YELLOW);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedObv[0][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedObv[0][j] - minIndicator) * indicatorScale, paint);
                                }
                                continue;
                            }
                            if ("CCI".equals(indicatorName)) {
                                if (j >= visibleCount)
                                    continue;
                                paint.setStrokeWidth(1.0F);
                                if (j > 0) {
                                    // Skips segments whose right end is below index 13, the first
                                    // CCI value.
                                    if (startIndex < 13 && j < 13 - startIndex)
                                        continue;
                                    paint.setColor(Color.YELLOW);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedCci[0][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedCci[0][j] - minIndicator) * indicatorScale, paint);
                                }
                                continue;
                            }
                            if ("PSY".equals(indicatorName) && j < visibleCount) {
                                paint.setStrokeWidth(1.0F);
                                // PSY uses the same threshold of 13, so its segments start from
                                // the value at index 12.
                                if (j > 0 && (startIndex >= 13 || j >= 13 - startIndex)) {
                                    paint.setColor(Color.YELLOW);
                                    canvas.drawLine(leftMargin + barWidth * j  + barWidth / 2.0F  - barWidth, bottomY - (truncatedPsy[0][j - 1] - minIndicator) * indicatorScale, leftMargin + barWidth * j  + barWidth / 2.0F , bottomY - (truncatedPsy[0][j] - minIndicator) * indicatorScale, paint);
                                }
                            }
                        }

                        paint.setStyle(Paint.Style.FILL);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // Price labels are drawn on every frame after the data, red for the upper two,
                // white for the middle and green for the lower two.
                axisTextPaint.setColor(Color.RED);
                canvas.drawText(topPrice, leftMargin - textPadding, topMargin + 2F * textOffset, axisTextPaint);
                canvas.drawText(topCenterPrice, leftMargin - textPadding, topMargin + textOffset + priceHeight / 4F, axisTextPaint);
                axisTextPaint.setColor(Color.WHITE);
                canvas.drawText(middlePrice, leftMargin - textPadding, topMargin + textOffset + (2.0F * priceHeight) / 4F, axisTextPaint);
                axisTextPaint.setColor(Color.GREEN);
                canvas.drawText(bottomCenterPrice, leftMargin - textPadding, topMargin + textOffset + (3F * priceHeight) / 4F, axisTextPaint);
                canvas.drawText(bottomPrice, leftMargin - textPadding, (topMargin - textPadding) + priceHeight, axisTextPaint);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Posting runs even after an exception, so the surface is not left locked. Any
            // exception from posting, including for captureBitmap's canvas, which did not come
            // from lockCanvas, is ignored.
            if (canvas != null)
                try {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                } catch (Exception ignored) {
                }
        }
        scrollOffset = 0;
    }

    /**
     * Recomputes the price range and one study over the whole list, with ranges taken only from
     * bars at startIndex onward. BOLL replaces the MA overlay; any other name rebuilds MA5, MA10
     * and MA20 and may then also fill one lower-pane study. It is only reached through
     * setKlineData, under the lock drawChart also takes.
     */
    private void calculateIndicator(String name) {
        try {
            // All study arrays are cleared first, so drawChart draws only the study computed in
            // this call.
            macdValues = null;
            volumeValues = null;
            kdjValues = null;
            rsiValues = null;
            bollValues = null;
            obvValues = null;
            cciValues = null;
            psyValues = null;
            if ("BOLL".equals(name)) {
                // indicatorName becomes BOLL, which matches none of drawChart's lower-pane
                // branches, so that pane then shows only its grid.
                indicatorName = name;
                showMainBoll = false;
                bollValues = new float[3][klineList.size()];
                float mid[] = bollValues[0];
                float upper[] = bollValues[1];
                float lower[] = bollValues[2];
                float sumSquares = 0.0F;
                // The price range is rebuilt from startIndex on from the candles' highs and lows;
                // the bands below widen it.
                maxPrice = 0.0F;
                minPrice = 100000.0F;
                for (int i = 0; i < klineList.size(); i++) {
                    float average = 0.0F;
                    // Middle band is the 26-bar simple average of close, zero for the first 25
                    // bars; closes summing to 260 over the window give 10.
                    if (i >= bollPeriods[0] - 1) {
                        float sum = 0.0F;
                        for (int n = 0; n < bollPeriods[0]; n++) {
                            sum += DataFetcher.parseFloatOrZero(klineList.get(i - n).getClose());
                        }

                        average = sum / (float) bollPeriods[0];
                    }
                    mid[i] = average;
                    if (i >= startIndex) {
                        float high = DataFetcher.parseFloatOrZero(klineList.get(i).getHigh());
                        float low = DataFetcher.parseFloatOrZero(klineList.get(i).getLow());
                        if (maxPrice < high) {
                            maxPrice = high;
                        }
                        if (minPrice > low && low != 0.0F) {
                            minPrice = low;
                        }
                    }
                }

                // Seeds the sum of squared deviations with bars 25 to 49; each term measures a
                // close against the middle band at its own bar.
                for (int i = bollPeriods[0] - 1; i < (bollPeriods[0] + bollPeriods[0]) - 2; i++) {
                    float diff = DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) - mid[i];
                    sumSquares += diff * diff;
                }

                float leavingSquare = 0.0F;
                // From bar 50 the window holds 26 squared deviations: each pass adds the current
                // bar and subtracts leavingSquare, the term for the bar that entered 26 bars
                // earlier, saved at the end of the previous pass.
                for (int i = bollPeriods[0] + bollPeriods[0] - 2; i < klineList.size(); i++) {
                    float diff = DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) - mid[i];
                    sumSquares = (sumSquares - leavingSquare) + diff * diff;
                    // Band half-width is the square root of the mean squared deviation times 2.
                    // Example: a window sum of 104 gives sqrt(104 / 26) = 2 and a half-width of 4,
                    // so with a middle of 10 the bands are 14 and 6.
                    float band = (float) Math.sqrt((double) (sumSquares / (float) bollPeriods[0])) * (float) bollPeriods[1];
                    upper[i] = mid[i] + band;
                    lower[i] = mid[i] - band;
                    // Bands widen the price range only from startIndex on and only where both
                    // bands are non-zero.
                    if (i >= startIndex && upper[i] != 0.0F && lower[i] != 0.0F) {
                        if (maxPrice < upper[i]) {
                            maxPrice = upper[i];
                        }
                        if (minPrice > lower[i]) {
                            minPrice = lower[i];
                        }
                    }
                    // Saves the term for bar i - 25, the oldest in the window, to subtract on the
                    // next pass.
                    float oldDiff = DataFetcher.parseFloatOrZero(klineList.get((i - bollPeriods[0]) + 1).getClose()) - mid[(i - bollPeriods[0]) + 1];
                    leavingSquare = oldDiff * oldDiff;
                }

            } else {
                indicatorName = name;
                // Every name other than BOLL turns the MA overlay back on.
                showMainBoll = true;
                if (ma5List != null) {
                    ma5List.clear();
                }
                if (ma10List != null) {
                    ma10List.clear();
                }
                if (ma20List != null) {
                    ma20List.clear();
                }
                // Fresh lists replace the old ones, so after this branch the MA lists are exactly
                // as long as klineList.
                ma5List = new ArrayList<Float>();
                ma10List = new ArrayList<Float>();
                ma20List = new ArrayList<Float>();
                // Simple averages of close over 5, 10 and 20 bars, with 0 before a window is full.
                // Example: closes 10, 11, 12, 13 and 14 give an MA5 of 12 at index 4.
                for (int i = 0; i < klineList.size(); i++) {
                    float ma5 = 0.0F;
                    if (i >= 4) {
                        float sum = 0.0F;
                        for (int n = 0; n < 5; n++) {
                            sum += DataFetcher.parseFloatOrZero(klineList.get(i - n).getClose());
                        }
                        ma5 = sum / 5.0F;
                    }
                    float ma10 = 0.0F;
                    if (i >= 9) {
                        float sum = 0.0F;
                        for (int n = 0; n < 10; n++) {
                            sum += DataFetcher.parseFloatOrZero(klineList.get(i - n).getClose());
                        }
                        ma10 = sum / 10.0F;
                    }
                    float ma20 = 0.0F;
                    if (i >= 19) {
                        float sum = 0.0F;
                        for (int n = 0; n < 20; n++) {
                            sum += DataFetcher.parseFloatOrZero(klineList.get(i - n).getClose());
                        }
                        ma20 = sum / 20.0F;
                    }
                    ma5List.add(ma5);
                    ma10List.add(ma10);
                    ma20List.add(ma20);
                }
                // The price range over the window covers highs, lows and the three averages; zero
                // lows and zero averages are left out of the minimum so unfilled averages do not
                // pull it down to 0.
                maxPrice = 0.0F;
                minPrice = 100000.0F;
                for (int i = startIndex; i < klineList.size(); i++) {
                    float low = DataFetcher.parseFloatOrZero(klineList.get(i).getLow());
                    float high = DataFetcher.parseFloatOrZero(klineList.get(i).getHigh());
                    float ma5 = ma5List.get(i);
                    float ma10 = ma10List.get(i);
                    float ma20 = ma20List.get(i);
                    if (maxPrice < high) {
                        maxPrice = high;
                    }
                    if (maxPrice < ma5) {
                        maxPrice = ma5;
                    }
                    if (maxPrice < ma10) {
                        maxPrice = ma10;
                    }
                    if (maxPrice < ma20) {
                        maxPrice = ma20;
                    }
                    if (minPrice > low && low != 0.0F) {
                        minPrice = low;
                    }
                    if (minPrice > ma5 && ma5 != 0.0F) {
                        minPrice = ma5;
                    }
                    if (minPrice > ma10 && ma10 != 0.0F) {
                        minPrice = ma10;
                    }
                    if (minPrice > ma20 && ma20 != 0.0F) {
                        minPrice = ma20;
                    }
                }
            }
            // Resets the study range and allocates MACD before checking the periods; if any period
            // is larger than the number of bars, the method returns with all-zero MACD arrays and
            // without sending the handler message.
            if ("MACD".equals(name)) {
                maxIndicator = -1000000F;
                minIndicator = 1000000F;
                macdValues = new float[3][klineList.size()];
                for (int i = 0; i < 3; i++) {
                    if (macdPeriods[i] <= klineList.size() && macdPeriods[i] > 0)
                        continue;
                    return;
                }

                float dif[] = macdValues[0];
                float dea[] = macdValues[1];
                float histogram[] = macdValues[2];
                float shortEma = 0.0F;
                float longEma = 0.0F;
                float factors[] = new float[3];
                float sums[] = new float[3];
                int periods[] = new int[3];
                for (int i = 0; i < 3; i++) {
                    periods[i] = macdPeriods[i];
                    factors[i] = 2.0F / (float) (periods[i] + 1);
                    sums[i] = 0.0F;
                }

                // Each EMA is 0 until its period is reached, is seeded with the simple average of
                // its first period closes, then moves by (close - ema) * 2 / (period + 1).
                // Example: for the 12-bar EMA the factor is 2/13, so an EMA of 10 and a close of
                // 12.6 give 10.4.
                for (int i = 0; i < klineList.size(); i++) {
                    float close = DataFetcher.parseFloatOrZero(klineList.get(i).getClose());
                    if (i < periods[0]) {
                        sums[0] += close;
                        shortEma = i != periods[0] - 1 ? 0.0F : sums[0] / (float) periods[0];
                    } else {
                        shortEma = shortEma + (close - shortEma) * factors[0];
                    }
                    if (i < periods[1]) {
                        sums[1] += close;
                        longEma = i != periods[1] - 1 ? 0.0F : sums[1] / (float) periods[1];
                    } else {
                        longEma = longEma + (close - longEma) * factors[1];
                    }
                    // DIF is 0 up to index 25, where the long EMA is seeded, and is short EMA
                    // minus long EMA from index 26 on.
                    dif[i] = i < periods[0] - 1 || i < periods[1] ? 0.0F : shortEma - longEma;
                    if (i >= startIndex) {
                        if (maxIndicator <= dif[i]) {
                            maxIndicator = dif[i];
                        }
                        if (minIndicator >= dif[i]) {
                            minIndicator = dif[i];
                        }
                    }
                    // DEA sums DIF over indices 0 to 34; since DIF is zero before 26, the seed at
                    // index 34 is the average of the nine DIF values 26 to 34.
                    if (i < periods[1] + periods[2]) {
                        sums[2] += dif[i];
                        dea[i] = i != periods[1] + periods[2] - 1 ? 0.0F : sums[2] / (float) periods[2];
                    } else {
                        // After the seed, DEA moves 0.2 of the way toward DIF each bar; 0.2 is 2 /
                        // (9 + 1) for the signal period of 9 and is written here as a constant.
                        dea[i] = (float) ((dif[i] - dea[i - 1]) * 0.2D) + dea[i - 1];
                    }
                    if (i >= startIndex) {
                        if (maxIndicator <= dea[i]) {
                            maxIndicator = dea[i];
                        }
                        if (minIndicator >= dea[i]) {
                            minIndicator = dea[i];
                        }
                    }
                    // Histogram is DIF - DEA; all three series feed the shared study range that
                    // drawChart scales against.
                    histogram[i] = dif[i] - dea[i];
                    if (i >= startIndex) {
                        if (maxIndicator <= histogram[i]) {
                            maxIndicator = histogram[i];
                        }
                        if (minIndicator >= histogram[i]) {
                            minIndicator = histogram[i];
                        }
                    }
                }

            }
            // Raw volume goes into row 3 and its three averages into rows 0 to 2; only
            // maxIndicator is reset, since drawChart scales VOL from zero.
            if ("VOL".equals(name)) {
                volumeValues = new float[4][klineList.size()];
                maxIndicator = -1000000F;
                float volume[] = volumeValues[3];
                float ma1[] = volumeValues[0];
                float ma2[] = volumeValues[1];
                float ma3[] = volumeValues[2];
                for (int i = 0; i < klineList.size(); i++) {
                    // Volume is read through a cast to KData, so every bar in the list must be a
                    // KData.
                    volume[i] = DataFetcher.parseFloatOrZero(((KData) klineList.get(i)).getVolume());
                    if (i >= startIndex && maxIndicator < volume[i]) {
                        maxIndicator = volume[i];
                    }
                    float average1 = 0.0F;
                    float average2 = 0.0F;
                    float average3 = 0.0F;
                    // Each average sums the window ending at this bar; volumes 100, 200, 300, 400
                    // and 500 give a 5-bar average of 300 at index 4, and bars before the window
                    // fills get 0.
                    if (i >= volPeriods[0] - 1) {
                        for (int n = 0; n < volPeriods[0]; n++) {
                            average1 += volume[i - n];
                        }

                        average1 /= volPeriods[0];
                    }
                    if (i >= volPeriods[1] - 1) {
                        for (int n = 0; n < volPeriods[1]; n++) {
                            average2 += volume[i - n];
                        }

                        average2 /= volPeriods[1];
                    }
                    if (i >= volPeriods[2] - 1) {
                        for (int n = 0; n < volPeriods[2]; n++) {
                            average3 += volume[i - n];
                        }

                        average3 /= volPeriods[2];
                    }
                    ma1[i] = average1;
                    ma2[i] = average2;
                    ma3[i] = average3;
                }

            }
            // KDJ needs at least 9 bars; a shorter list throws on klineList.get(8) and the catch
            // ends the method.
            if ("KDJ".equals(name)) {
                kdjValues = new float[3][klineList.size()];
                maxIndicator = -1000000F;
                minIndicator = 1000000F;
                int period = kdjPeriods[0];
                int kSmooth = kdjPeriods[1];
                int dSmooth = kdjPeriods[2];


                float kValues[] = kdjValues[0];
                float dValues[] = kdjValues[1];
                float jValues[] = kdjValues[2];
                if (kSmooth <= 0) {
                    kSmooth = 3;
                }
                if (dSmooth <= 0) {
                    dSmooth = 3;
                }
                // Highest high and lowest low of bars 0 to 8 give a first RSV, the close's
                // position in that range as a percentage, or 50 for a flat range.
                float highest = DataFetcher.parseFloatOrZero(klineList.get(period - 1).getHigh());
                float lowest = DataFetcher.parseFloatOrZero(klineList.get(period - 1).getLow());
                for (int n = period - 1; n >= 0; n--) {
                    if (highest < DataFetcher.parseFloatOrZero(klineList.get(n).getHigh())) {
                        highest = DataFetcher.parseFloatOrZero(klineList.get(n).getHigh());
                    }
                    lowest = lowest <= DataFetcher.parseFloatOrZero(klineList.get(n).getLow()) ? lowest : DataFetcher.parseFloatOrZero(klineList.get(n).getLow());
                }

                float rsv = 0.0F;
                if (highest <= lowest) {
                    rsv = 50F;
                } else {
                    rsv = ((DataFetcher.parseFloatOrZero(klineList.get(period - 1).getClose()) - lowest) / (highest - lowest)) * 100F;
                }
                jValues[period - 1] = rsv;
                dValues[period - 1] = rsv;
                kValues[period - 1] = rsv;
                // Indices 0 to 8 are then zeroed, including the RSV just stored at 8, so K and D
                // start from zero at index 9.
                for (int n = 0; n < period; n++) {
                    kValues[n] = 0.0F;
                    dValues[n] = 0.0F;
                    jValues[n] = 0.0F;
                }
                int i = period;
                float previousRsv = rsv;
                while (i < klineList.size()) {
                    float high = DataFetcher.parseFloatOrZero(klineList.get(i).getHigh());
                    float low = DataFetcher.parseFloatOrZero(klineList.get(i).getLow());
                    // The window for bar i is bars i - 8 to i, nine bars, with bar i as the
                    // starting high and low.
                    for (int n = i - 1; n > i - period; n--) {
                        if (high < DataFetcher.parseFloatOrZero(klineList.get(n).getHigh())) {
                            high = DataFetcher.parseFloatOrZero(klineList.get(n).getHigh());
                        }
                        low = low <= DataFetcher.parseFloatOrZero(klineList.get(n).getLow()) ? low : DataFetcher.parseFloatOrZero(klineList.get(n).getLow());
                    }

                    float nextRsv;
                    // For a flat window the RSV is not recomputed, and the value carried in rsv is
                    // used for this bar.
                    if (high <= low) {
                        nextRsv = rsv;
                    } else {
                        rsv = ((DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) - low) / (high - low)) * 100F;
                        nextRsv = previousRsv;
                    }
                    // K = previous K * 2/3 + RSV / 3, D = K / 3 + previous D * 2/3 and J = 3K -
                    // 2D. Example: previous K and D of 50 with an RSV of 80 give K 60, D 53.33 and
                    // J 73.33.
                    kValues[i] = (kValues[i - 1] * (float) (kSmooth - 1)) / (float) kSmooth + rsv / (float) kSmooth;
                    dValues[i] = kValues[i] / (float) dSmooth + (dValues[i - 1] * (float) (dSmooth - 1)) / (float) dSmooth;
                    jValues[i] = 3F * kValues[i] - 2.0F * dValues[i];
                    if (i >= startIndex) {
                        if (maxIndicator < kValues[i]) {
                            maxIndicator = kValues[i];
                        }
                        if (maxIndicator < dValues[i]) {
                            maxIndicator = dValues[i];
                        }
                        if (maxIndicator < jValues[i]) {
                            maxIndicator = jValues[i];
                        }
                        if (minIndicator > kValues[i]) {
                            minIndicator = kValues[i];
                        }
                        if (minIndicator > dValues[i]) {
                            minIndicator = dValues[i];
                        }
                        if (minIndicator > jValues[i]) {
                            minIndicator = jValues[i];
                        }
                    }
                    i++;
                    previousRsv = rsv;
                    rsv = nextRsv;
                }

            }
            // With fewer than 24 bars the seeding below reads past the list and the catch ends the
            // method.
            if ("RSI".equals(name)) {
                rsiValues = new float[3][klineList.size()];
                maxIndicator = 0.0F;
                minIndicator = 10000F;
                float gains[] = new float[3];
                float losses[] = new float[3];
                // Seeds each series with the up and down moves between closes 0 and period - 1
                // (period - 1 moves) and stores its first value at index period - 1 as gains /
                // (gains + losses) * 100, or 50 with no movement; gains of 3 and losses of 1 give
                // 75.
                for (int i = 0; i < 3; i++) {
                    for (int n = 1; n < rsiPeriods[i]; n++) {
                        if (DataFetcher.parseFloatOrZero(klineList.get(n).getClose()) > DataFetcher.parseFloatOrZero(klineList.get(n - 1).getClose())) {
                            gains[i] += DataFetcher.parseFloatOrZero(klineList.get(n).getClose()) - DataFetcher.parseFloatOrZero(klineList.get(n - 1).getClose());
                            continue;
                        }
                        losses[i] += DataFetcher.parseFloatOrZero(klineList.get(n - 1).getClose()) - DataFetcher.parseFloatOrZero(klineList.get(n).getClose());
                    }

                    if (gains[i] + losses[i] == 0.0F) {
                        rsiValues[i][rsiPeriods[i] - 1] = 50F;
                    } else {
                        rsiValues[i][rsiPeriods[i] - 1] = (gains[i] / (gains[i] + losses[i])) * 100F;
                    }
                }

                float leavingLoss[] = new float[3];
                float leavingGain[] = new float[3];
                for (int i = 1; i < klineList.size(); i++) {
                    // The inner loop stops at the first period the index has not reached, so with
                    // rising rsiPeriods the 6-bar series updates from index 6, the 12-bar from 12
                    // and the 24-bar from 24.
                    for (int n = 0; n < 3 && i >= rsiPeriods[n]; n++) {
                        // Rolling window of period moves: subtract the move that left on the
                        // previous pass, then add the move into bar i.
                        gains[n] -= leavingGain[n];
                        losses[n] -= leavingLoss[n];
                        if (DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) > DataFetcher.parseFloatOrZero(klineList.get(i - 1).getClose())) {
                            gains[n] += DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) - DataFetcher.parseFloatOrZero(klineList.get(i - 1).getClose());
                        } else {
                            losses[n] += DataFetcher.parseFloatOrZero(klineList.get(i - 1).getClose()) - DataFetcher.parseFloatOrZero(klineList.get(i).getClose());
                        }
                        // No movement in the whole window carries the previous value forward.
                        if (gains[n] + losses[n] == 0.0F) {
                            rsiValues[n][i] = rsiValues[n][i - 1];
                        } else {
                            rsiValues[n][i] = (gains[n] / (gains[n] + losses[n])) * 100F;
                        }
                        leavingLoss[n] = 0.0F;
                        leavingGain[n] = 0.0F;
                        // Records the move into bar i - period + 1, the oldest in the window, to
                        // subtract on the next pass.
                        if (DataFetcher.parseFloatOrZero(klineList.get((i - rsiPeriods[n]) + 1).getClose()) > DataFetcher.parseFloatOrZero(klineList.get(i - rsiPeriods[n]).getClose())) {
                            leavingGain[n] = DataFetcher.parseFloatOrZero(klineList.get((i - rsiPeriods[n]) + 1).getClose()) - DataFetcher.parseFloatOrZero(klineList.get(i - rsiPeriods[n]).getClose());
                        } else {
                            leavingLoss[n] = DataFetcher.parseFloatOrZero(klineList.get(i - rsiPeriods[n]).getClose()) - DataFetcher.parseFloatOrZero(klineList.get((i - rsiPeriods[n]) + 1).getClose());
                        }
                        if (i >= startIndex) {
                            if (maxIndicator < rsiValues[n][i]) {
                                maxIndicator = rsiValues[n][i];
                            }
                            if (minIndicator > rsiValues[n][i]) {
                                minIndicator = rsiValues[n][i];
                            }
                        }
                    }

                }

            }
            if ("OBV".equals(name)) {
                obvValues = new float[2][klineList.size()];
                maxIndicator = -10000F;
                minIndicator = 10000F;
                float obv[] = obvValues[0];
                obv[0] = 0.0F;
                // amount is the bar's own close times volume. Each up or down bar moves OBV by
                // that amount divided by 1000. obvValues[1] stays zero.
                float amount = DataFetcher.parseFloatOrZero(klineList.get(0).getClose()) * DataFetcher.parseFloatOrZero(klineList.get(0).getVolume());
                for (int i = 1; i < klineList.size(); i++) {
                    float close = DataFetcher.parseFloatOrZero(klineList.get(i).getClose());
                    amount = DataFetcher.parseFloatOrZero(klineList.get(i).getVolume()) * close;
                    if (DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) > DataFetcher.parseFloatOrZero(klineList.get(i - 1).getClose())) {
                        // For example, an amount of 5,000,000 on an up bar adds 5000 to the
                        // previous OBV.
                        obv[i] = obv[i - 1] + amount / 1000F;
                    } else if (DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) < DataFetcher.parseFloatOrZero(klineList.get(i - 1).getClose())) {
                        obv[i] = obv[i - 1] - amount / 1000F;
                    } else {
                        obv[i] = obv[i - 1];
                    }
                    if (i >= startIndex) {
                        if (maxIndicator < obv[i]) {
                            maxIndicator = obv[i];
                        }
                        if (minIndicator > obv[i]) {
                            minIndicator = obv[i];
                        }
                    }
                }

            }
            if ("CCI".equals(name)) {
                // Typical price is (high + low + close) / 3. Row 1 keeps its 14-bar average from
                // index 13 on, and row 0 holds CCI.
                cciValues = new float[2][klineList.size()];
                maxIndicator = -10000F;
                minIndicator = 10000F;
                float cci[] = cciValues[0];
                float typicalAverage[] = cciValues[1];
                cci[0] = 0.0F;
                double typicalSum = 0.0D;
                // Seeds the sum with the typical prices of bars 0 to 12; each pass below adds bar
                // i and subtracts bar i - 14, saved as leavingTypical on the previous pass.
                for (int i = 0; i < cciPeriod[0] - 1; i++) {
                    float highLow = DataFetcher.parseFloatOrZero(klineList.get(i).getHigh()) + DataFetcher.parseFloatOrZero(klineList.get(i).getLow());
                    typicalSum += (double) ((DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) + highLow) / 3.0F);
                }

                float leavingTypical = 0.0F;
                for (int i = cciPeriod[0] - 1; i < klineList.size(); i++) {
                    float highLow = DataFetcher.parseFloatOrZero(klineList.get(i).getHigh()) + DataFetcher.parseFloatOrZero(klineList.get(i).getLow());
                    typicalSum = (DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) + highLow) / 3.0F + (typicalSum - leavingTypical);
                    typicalAverage[i] = (float) (typicalSum / (double) cciPeriod[0]);
                    float oldHighLow = DataFetcher.parseFloatOrZero(klineList.get((i - cciPeriod[0]) + 1).getHigh()) + DataFetcher.parseFloatOrZero(klineList.get((i - cciPeriod[0]) + 1).getLow());
                    leavingTypical = (DataFetcher.parseFloatOrZero(klineList.get((i - cciPeriod[0]) + 1).getClose()) + oldHighLow) / 3.0F;
                }

                cci[cciPeriod[0] - 2] = 0.0F;
                for (int i = cciPeriod[0] - 1; i < klineList.size(); i++) {
                    double deviation = 0.0D;
                    // Deviation is the sum of |typical - average| over the 14 bars ending at i,
                    // each measured against bar i's average.
                    for (int n = i - cciPeriod[0] + 1; n <= i; n++) {
                        float highLow = DataFetcher.parseFloatOrZero(klineList.get(n).getHigh()) + DataFetcher.parseFloatOrZero(klineList.get(n).getLow());
                        deviation += (double) Math.abs((DataFetcher.parseFloatOrZero(klineList.get(n).getClose()) + highLow) / 3.0F - typicalAverage[i]);
                    }

                    // Zero deviation carries the previous value; index 12 was set to 0 above so
                    // index 13 has a value to carry.
                    if (deviation == 0.0D) {
                        cci[i] = cci[i - 1];
                    } else {
                        float highLow = DataFetcher.parseFloatOrZero(klineList.get(i).getHigh()) + DataFetcher.parseFloatOrZero(klineList.get(i).getLow());
                        // CCI = (typical - average) / (0.015 * deviation / 14). Example: a typical
                        // price of 110, an average of 100 and a mean deviation of 5 give 10 /
                        // 0.075, about 133.33.
                        cci[i] = (float) (((DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) + highLow) / 3.0F - typicalAverage[i]) / (deviation * 0.015D / (double) cciPeriod[0]));
                    }
                    if (i >= startIndex) {
                        if (maxIndicator < cci[i]) {
                            maxIndicator = cci[i];
                        }
                        if (minIndicator > cci[i]) {
                            minIndicator = cci[i];
                        }
                    }
                }

            }
            if ("PSY".equals(name)) {
                psyValues = new float[2][klineList.size()];
                maxIndicator = -10000F;
                minIndicator = 10000F;
                float psy[] = psyValues[0];
                double upCount = 0.0D;
                // Seeds the count with up-closes among comparisons 1 to 11, each close against the
                // one before it.
                for (int i = 1; i < psyPeriods[0]; i++) {
                    if (DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) > DataFetcher.parseFloatOrZero(klineList.get(i - 1).getClose())) {
                        upCount += 1.0D;
                    }
                }

                // Each pass adds the comparison into bar i, making 12, stores the percentage, then
                // drops the comparison into bar i - 11 so the next window again holds 12. Example:
                // 9 up-closes out of 12 give 75.
                for (int i = psyPeriods[0]; i < klineList.size(); i++) {
                    if (DataFetcher.parseFloatOrZero(klineList.get(i).getClose()) > DataFetcher.parseFloatOrZero(klineList.get(i - 1).getClose())) {
                        upCount += 1.0D;
                    }
                    psy[i] = (float) ((upCount / (double) psyPeriods[0]) * 100D);
                    if (DataFetcher.parseFloatOrZero(klineList.get((i - psyPeriods[0]) + 1).getClose()) > DataFetcher.parseFloatOrZero(klineList.get((i - psyPeriods[0]) + 1 - 1).getClose())) {
                        upCount -= 1.0D;
                    }
                    if (i >= startIndex) {
                        if (maxIndicator < psy[i]) {
                            maxIndicator = psy[i];
                        }
                        if (minIndicator > psy[i]) {
                            minIndicator = psy[i];
                        }
                    }
                }

            }
            // dispatchMessage hands the message to the handler on the calling thread at once
            // instead of queueing it; it is reached only when no exception or early return stopped
            // the method.
            Message message = handler.obtainMessage();
            handler.dispatchMessage(message);
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Nothing to do on size changes, since drawChart reads the canvas size on every frame.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Starts a new drawing thread for each surface; running is set first so the new loop does not
     * exit at once.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        running = true;
        (new Thread(this)).start();
    }

    /**
     * Stops the run loop. The 300 ms sleep on the calling thread is longer than frameDelay, so a
     * thread sleeping between frames wakes and sees the flag within that time unless a frame's
     * drawing takes longer.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Frame loop: each pass reveals one more bar once data is loaded, draws, reports the newest
     * revealed bar to the context and sleeps frameDelay ms.
     */
    @Override
    public final void run() {
        while (running) {
            // At 60 revealed bars it pins the counters, calls onDataReady and lets the thread end
            // without drawing. A surface created after that starts a thread that lands here at
            // once and calls onDataReady again, unless setKlineData has reset visibleCount.
            if (visibleCount >= 60) {
                visibleCount = 60;
                offset = 60;
                stopCallback.onDataReady();
                return;
            }
            // Bars are counted only once data is there: the thread starts with the surface, which
            // may come long before the data.
            if (dataLoaded) {
                visibleCount++;
                offset++;
            }
            // lockCanvas can return null, for instance while the surface is not ready; that frame
            // is then not drawn.
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null)
                drawChart(canvas);
            // With fewer than 60 bars the count runs past the list, and the last bar is the newest.
            if (visibleKlines != null && visibleKlines.size() > 0)
                klineCallback.onItemLoaded(visibleKlines.get(Math.min(offset + startIndex, visibleKlines.size()) - 1));
            try {
                Thread.sleep(frameDelay);
            } catch (Exception exception) {
                exception.printStackTrace();

            }
            postInvalidate();
        }
    }

    /**
     * Draws the current state into a new ARGB_8888 bitmap the size of the view, on the caller's
     * thread and under the same lock as the drawing thread. The view must be laid out, since a
     * zero width or height makes createBitmap throw.
     */
    public final Bitmap captureBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawChart(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Marks the newest revealed bar with tradeType (1 or 3 for buy, 2 or 4 for sell), redraws,
     * and returns that bar, or the last bar if the index is past the end. It returns null with no
     * bars.
     */
    public final KGData markTrade(int tradeType) {
        KGData kdata;
        if (visibleKlines != null && visibleKlines.size() > 0) {
            // Flags the bar through visibleKlines, which holds klineList's own objects, so the
            // flag survives drawChart rebuilding visibleKlines each frame. min(offset +
            // startIndex, size) - 1 is the newest revealed bar, or the last bar once the sum
            // passes the end.
            visibleKlines.get(Math.min(offset + startIndex, visibleKlines.size()) - 1).setGameType(tradeType);
            // Redraws on the caller's thread, so the marker appears even after the drawing thread
            // has ended.
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                drawChart(canvas);
            }
            // Returns the bar that was just flagged, chosen with the same bound as above.
            if (((offset + startIndex) - 1) < visibleKlines.size())
                kdata = visibleKlines.get((offset + startIndex) - 1);
            else
                kdata = visibleKlines.get(visibleKlines.size() - 1);
        } else {
            kdata = null;
        }

        return kdata;
    }

    /**
     * Picks a shared DecimalFormat from Formats by decimal-place count "0" to "4"; null or any
     * other string keeps the current format. drawChart needs a format set before it can label the
     * price axis.
     */
    public final void setPriceFormat(String decimalPlaces) {
        if (decimalPlaces != null)
            if ("0".equals(decimalPlaces)) {
                numberFormat = Formats.noDp;
            } else if ("1".equals(decimalPlaces)) {
                numberFormat = Formats.oneDp;
            } else if ("2".equals(decimalPlaces)) {
                numberFormat = Formats.twoDp;
            } else if ("3".equals(decimalPlaces)) {
                numberFormat = Formats.threeDp;
            } else if ("4".equals(decimalPlaces)) {
                numberFormat = Formats.fourDp;
            }

    }

    /**
     * Replaces the bars, puts the window at the end of the list and restarts the reveal from zero
     * bars. Example: 100 bars give startIndex 40 and a window of bars 40 to 99; 30 bars give
     * startIndex 0.
     */
    public final synchronized void setKlineData(List<KGData> list, int i) {
        if (list != null) {
            klineList = list;
            offset = 0;
            startIndex = klineList.size() - 60;
            if (startIndex < 0) {
                startIndex = 0;
            }
            // offset and visibleCount are reset together, keeping offset + startIndex - 1 the
            // index of the newest revealed bar.
            visibleCount = 0;
            // chartWidth comes from the last drawChart call, so before any frame is drawn it is
            // zero; drawChart sets barWidth again from each frame's own width.
            barWidth = chartWidth / 60F;
            // The first list gets MACD; later lists recompute the current study, and BOLL stays
            // selected when it was the last one computed.
            if ("".equals(indicatorName)) {
                calculateIndicator("MACD");
            } else if (showMainBoll) {
                calculateIndicator(indicatorName);
            } else {
                calculateIndicator("BOLL");
            }
        }

    }

    /**
     * Sets dataLoaded to true whatever flag is; the drawing thread counts bars only after this,
     * and nothing in the class sets it back to false.
     */
    public final void markDataLoaded(boolean flag) {
        dataLoaded = true;
    }

    /**
     * Overrides View.getX, so anyone calling getX on this view gets swipeX, which is -1 until setX
     * is called, instead of the view's position.
     */
    @Override
    public final float getX() {
        return swipeX;
    }

    /**
     * Returning true takes every touch sequence, so later events of a gesture come here too, but
     * none of them changes the chart.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getPointerCount();
        return true;
    }

    /**
     * Overrides View.setX to store swipeX; it does not move the view.
     */
    @Override
    public final void setX(float x) {
        swipeX = x;
    }


}
