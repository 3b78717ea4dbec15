/*
 * Draws a candlestick chart of KData bars in the upper 70% of the view, with one technical
 * indicator below it. setKLineData copies the bars, and it and setIndicator recompute the
 * indicator lines over every bar, so drawing only indexes a window of precomputed arrays.
 * onTouchEvent either pans that window by whole bar widths or, in crosshair mode, tracks the
 * finger for the crosshair that onDraw paints. The setters and onDraw synchronize on the view, and
 * the touch handler locks only around its endOffset update.
 */
package com.valrifen.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.AppUtils;

import com.privirel.finance.model.Formats;
import com.privirel.finance.model.KData;
import com.privirel.finance.network.DataFetcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * K线图：上部为蜡烛图，下部为所选指标（MACD VOL RSI BOLL KDJ OBV CCI PSY）。
 * It shows the newest visibleCount bars, or earlier ones after a horizontal drag. In crosshair
 * mode a touch shows a crosshair on the bar under the finger until the finger is lifted.
 */
public final class KLineView extends View {
	private final DecimalFormat formatter;
	private List<KData> bars = new ArrayList<KData>();
	/**
	 * Bars per screen, replaced by setKLineData's count; barWidth and the drag limits use it.
	 */
	private int visibleCount = 45;
	/** Bars hidden at the right by a drag. */
	private int endOffset;
	/**
	 * While false, onDraw paints only the black background.
	 */
	private boolean dataReady;
	private boolean crosshairMode;
	/**
	 * Set on ACTION_DOWN in crosshair mode; any action other than down or move clears it.
	 */
	private boolean crosshairShowing;
	/**
	 * In pan mode this moves only after a whole-bar shift, so small moves add up until they reach
	 * one bar width.
	 */
	private float touchX;
	private String indicatorName = "MACD";
	/**
	 * Indexed [line][bar], with one value per element of bars, so onDraw can index it by bar
	 * position.
	 */
	private float[][] indicator;
	private final Paint paint = new Paint();
	private final int textSize;
	private final int leftMargin;
	private final int[] lineColors = { Color.WHITE, Color.YELLOW, Color.rgb(255, 0, 255) };

	/** decimalPlaces "0" to "4" picks the price format; any other value keeps four places. */
	public KLineView(Context context, String decimalPlaces) {
		super(context);
		formatter = Formats.forDecimal(decimalPlaces, Formats.fourDp);
		textSize = AppUtils.dpToPx(context, 12.0F);
		leftMargin = AppUtils.dpToPx(context, 50.0F);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
	}

	public final void setDataReady(boolean ready) {
		dataReady = ready;
		postInvalidate();
	}

	/** Keeps a copy of the bars, so the caller may go on changing its list. */
	public final synchronized void setKLineData(List<KData> list, int count) {
		if (list == null) {
			return;
		}
		bars = new ArrayList<KData>(list);
		visibleCount = count;
		// Keeps the window inside the data: with 100 bars, 45 visible and an offset of 70, the
		// offset becomes 55; with fewer bars than visibleCount it becomes 0.
		endOffset = Math.max(0, Math.min(endOffset, bars.size() - visibleCount));
		// Recomputed here so the indicator arrays match the new bars' length.
		indicator = indicator(indicatorName, bars);
		postInvalidate();
	}

	/** Shows the named indicator in the lower pane. */
	public final synchronized void setIndicator(String name) {
		indicatorName = name;
		indicator = indicator(name, bars);
		postInvalidate();
	}

	public final boolean isCrosshairShowing() {
		return crosshairShowing;
	}

	public final boolean isCrosshairMode() {
		return crosshairMode;
	}

	public final void setCrosshairMode(boolean mode) {
		crosshairMode = mode;
		crosshairShowing = false;
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			crosshairShowing = crosshairMode;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!crosshairMode) {
				// A drag of one bar width to the right shows one older bar.
				int shift = (int) ((event.getX() - touchX) / barWidth());
				if (shift != 0) {
					synchronized (this) {
						endOffset = Math.max(0, Math.min(endOffset + shift, bars.size() - visibleCount));
					}
					touchX = event.getX();
				}
			} else {
				touchX = event.getX();
			}
			break;
		default:
			crosshairShowing = false;
			break;
		}
		invalidate();
		return true;
	}

	private float barWidth() {
		// Taking the max with 1 avoids a division by zero when the count is 0.
		return (getWidth() - leftMargin) / (float) Math.max(visibleCount, 1);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (!dataReady || bars.isEmpty()) {
			return;
		}
		// With 100 bars, endOffset 10 and 45 visible, bars 45 to 89 are drawn.
		int end = bars.size() - endOffset;
		int start = Math.max(0, end - visibleCount);
		float priceBottom = getHeight() * 0.7F;
		float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
		for (int i = start; i < end; i++) {
			max = Math.max(max, value(bars.get(i).getHigh()));
			min = Math.min(min, value(bars.get(i).getLow()));
		}
		// max maps to y = textSize, which leaves room for its label, and min maps to priceBottom.
		// When all prices are equal the scale is 0 and every bar lies on priceBottom.
		float scale = max > min ? (priceBottom - textSize) / (max - min) : 0;
		float w = barWidth();
		paint.setColor(Color.GRAY);
		canvas.drawText(formatter.format(max), 0, textSize, paint);
		canvas.drawText(formatter.format(min), 0, priceBottom, paint);
		for (int i = start; i < end; i++) {
			KData bar = bars.get(i);
			float open = value(bar.getOpen()), close = value(bar.getClose());
			float x = leftMargin + (i - start) * w;
			// Red for a close at or above the open, green for a close below it.
			paint.setColor(close >= open ? Color.RED : Color.GREEN);
			canvas.drawLine(x + w / 2, priceBottom - (value(bar.getHigh()) - min) * scale, x + w / 2,
					priceBottom - (value(bar.getLow()) - min) * scale, paint);
			// The body is inset 1px at each side, and the +1 keeps a flat bar one pixel tall.
			canvas.drawRect(x + 1, priceBottom - (Math.max(open, close) - min) * scale, x + w - 1,
					priceBottom - (Math.min(open, close) - min) * scale + 1, paint);
		}
		// The indicator pane starts one text line below the price pane and reaches the view's
		// bottom.
		drawIndicator(canvas, start, end, priceBottom + textSize, getHeight(), w);
		if (crosshairShowing) {
			// Maps the finger to a visible bar, clamped: an x left of leftMargin picks start and
			// an x past the last bar picks end - 1. With leftMargin 150, w 10 and touchX 175 it is
			// start + 2.
			int i = Math.min(end - 1, start + Math.max(0, (int) ((touchX - leftMargin) / w)));
			float x = leftMargin + (i - start) * w + w / 2;
			float y = priceBottom - (value(bars.get(i).getClose()) - min) * scale;
			paint.setColor(Color.WHITE);
			canvas.drawLine(x, 0, x, getHeight(), paint);
			canvas.drawLine(leftMargin, y, getWidth(), y, paint);
			canvas.drawText(bars.get(i).getDate() + " " + formatter.format(value(bars.get(i).getClose())),
					leftMargin, textSize, paint);
		}
	}

	private void drawIndicator(Canvas canvas, int start, int end, float top, float bottom, float w) {
		if (indicator == null) {
			return;
		}
		// For MACD and VOL the first line is drawn as bars from zero, and the range starts at 0 so
		// the zero line always lies inside the pane.
		boolean histogram = "MACD".equals(indicatorName) || "VOL".equals(indicatorName);
		float max = histogram ? 0 : -Float.MAX_VALUE, min = histogram ? 0 : Float.MAX_VALUE;
		for (float[] line : indicator) {
			for (int i = start; i < end; i++) {
				max = Math.max(max, line[i]);
				min = Math.min(min, line[i]);
			}
		}
		float scale = max > min ? (bottom - top) / (max - min) : 0;
		paint.setColor(Color.GRAY);
		canvas.drawText(indicatorName, 0, top, paint);
		for (int k = 0; k < indicator.length; k++) {
			float[] line = indicator[k];
			for (int i = start; i < end; i++) {
				float x = leftMargin + (i - start) * w + w / 2;
				float y = bottom - (line[i] - min) * scale;
				if (histogram && k == 0) {
					paint.setColor(line[i] >= 0 ? Color.RED : Color.GREEN);
					canvas.drawLine(x, bottom - (0 - min) * scale, x, y, paint);
				} else if (i > start) {
					paint.setColor(lineColors[k % lineColors.length]);
					canvas.drawLine(x - w, bottom - (line[i - 1] - min) * scale, x, y, paint);
				}
			}
		}
	}

	private static float value(String text) {
		return DataFetcher.parseFloatOrZero(text);
	}

	/** The named indicator's lines over all bars; MACD for an unknown name. */
	static float[][] indicator(String name, List<KData> bars) {
		int n = bars.size();
		float[] close = new float[n], high = new float[n], low = new float[n], volume = new float[n];
		for (int i = 0; i < n; i++) {
			close[i] = value(bars.get(i).getClose());
			high[i] = value(bars.get(i).getHigh());
			low[i] = value(bars.get(i).getLow());
			volume[i] = value(bars.get(i).getVolume());
		}
		if ("VOL".equals(name)) {
			return new float[][] { volume, average(volume, 5), average(volume, 10) };
		} else if ("RSI".equals(name)) {
			return new float[][] { rsi(close, 6), rsi(close, 12), rsi(close, 24) };
		} else if ("BOLL".equals(name)) {
			// The middle band is the 26-bar mean; the outer bands lie two standard deviations of
			// up to the last 26 closes around it.
			float[] mid = average(close, 26), upper = new float[n], lower = new float[n];
			for (int i = 0; i < n; i++) {
				float sum = 0;
				int m = Math.min(i + 1, 26);
				for (int j = i - m + 1; j <= i; j++) {
					sum += (close[j] - mid[i]) * (close[j] - mid[i]);
				}
				float band = 2 * (float) Math.sqrt(sum / m);
				upper[i] = mid[i] + band;
				lower[i] = mid[i] - band;
			}
			return new float[][] { mid, upper, lower };
		} else if ("KDJ".equals(name)) {
			float[] k = new float[n], d = new float[n], j = new float[n];
			// RSV uses the last nine bars' high and low and is 50 when they are equal. K and D
			// start at 50 and each step keeps two thirds of the previous value: an rsv of 80 after
			// 50 gives K = (100 + 80) / 3 = 60.
			float pk = 50, pd = 50;
			for (int i = 0; i < n; i++) {
				float hh = high[i], ll = low[i];
				for (int s = Math.max(0, i - 8); s <= i; s++) {
					hh = Math.max(hh, high[s]);
					ll = Math.min(ll, low[s]);
				}
				float rsv = hh > ll ? (close[i] - ll) / (hh - ll) * 100 : 50;
				pk = k[i] = (2 * pk + rsv) / 3;
				pd = d[i] = (2 * pd + k[i]) / 3;
				j[i] = 3 * k[i] - 2 * d[i];
			}
			return new float[][] { k, d, j };
		} else if ("OBV".equals(name)) {
			float[] obv = new float[n];
			for (int i = 1; i < n; i++) {
				// Volume is added on a higher close, subtracted on a lower one and ignored when
				// the close is unchanged; the first bar is 0.
				obv[i] = obv[i - 1] + Math.signum(close[i] - close[i - 1]) * volume[i];
			}
			return new float[][] { obv };
		} else if ("CCI".equals(name)) {
			float[] typical = new float[n], cci = new float[n];
			for (int i = 0; i < n; i++) {
				typical[i] = (high[i] + low[i] + close[i]) / 3;
			}
			float[] ma = average(typical, 14);
			for (int i = 0; i < n; i++) {
				float dev = 0;
				int m = Math.min(i + 1, 14);
				for (int j = i - m + 1; j <= i; j++) {
					dev += Math.abs(typical[j] - ma[i]);
				}
				// The mean deviation over up to 14 bars is scaled by 0.015; the result is 0 when
				// all typical prices in the window are equal.
				cci[i] = dev > 0 ? (typical[i] - ma[i]) / (0.015F * dev / m) : 0;
			}
			return new float[][] { cci };
		} else if ("PSY".equals(name)) {
			return new float[][] { psy(close, 12), psy(close, 24) };
		}
		// Any other name, null included, falls through to MACD: bars are 2 × (DIF − DEA), where
		// DIF = EMA12 − EMA26 and DEA = EMA9 of DIF.
		float[] dif = new float[n], dea, macd = new float[n];
		float[] fast = ema(close, 12), slow = ema(close, 26);
		for (int i = 0; i < n; i++) {
			dif[i] = fast[i] - slow[i];
		}
		dea = ema(dif, 9);
		for (int i = 0; i < n; i++) {
			macd[i] = 2 * (dif[i] - dea[i]);
		}
		return new float[][] { macd, dif, dea };
	}

	/** Mean of the last period values (fewer at the start). */
	private static float[] average(float[] values, int period) {
		float[] out = new float[values.length];
		float sum = 0;
		for (int i = 0; i < values.length; i++) {
			// A running sum drops the value leaving the window, and early bars divide by fewer:
			// with period 5, out[2] is the mean of the first three values.
			sum += values[i] - (i >= period ? values[i - period] : 0);
			out[i] = sum / Math.min(i + 1, period);
		}
		return out;
	}

	private static float[] ema(float[] values, int period) {
		float[] out = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			// Seeded with the first value, then weighted 2 / (period + 1): for period 12, out =
			// (2v + 11 × previous) / 13.
			out[i] = i == 0 ? values[0] : (2 * values[i] + (period - 1) * out[i - 1]) / (period + 1);
		}
		return out;
	}

	private static float[] rsi(float[] close, int period) {
		float[] out = new float[close.length];
		float up = 0, down = 0;
		for (int i = 1; i < close.length; i++) {
			float change = close[i] - close[i - 1];
			// Gains and losses are smoothed from 0 with weight 1 / period. With period 6, a first
			// change of +6 gives up = 1, down = 0 and RSI 100. out[0] stays 0, and a flat run
			// gives 50.
			up = (up * (period - 1) + Math.max(change, 0)) / period;
			down = (down * (period - 1) + Math.max(-change, 0)) / period;
			out[i] = up + down > 0 ? up / (up + down) * 100 : 50;
		}
		return out;
	}

	private static float[] psy(float[] close, int period) {
		float[] out = new float[close.length];
		for (int i = 1; i < close.length; i++) {
			int rising = 0, m = 0;
			// Percent of rising closes over up to the last period changes; at i = 1 only one
			// change counts, and out[0] stays 0.
			for (int j = Math.max(1, i - period + 1); j <= i; j++, m++) {
				if (close[j] > close[j - 1]) {
					rising++;
				}
			}
			out[i] = rising * 100F / m;
		}
		return out;
	}
}
