/*
 * Redraws the chart view on any message, whatever its fields; postInvalidate schedules the redraw
 * on the UI thread.
 */
package com.privirel.finance.m2001.ui;

import android.os.Handler;
import android.os.Message;

final class RedrawHandler extends Handler
{
	private IndicatorChartView view;

	
	RedrawHandler(IndicatorChartView view)
	{
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		view.postInvalidate();
	}
}
