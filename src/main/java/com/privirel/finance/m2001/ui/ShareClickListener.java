/*
 * Starts a ScreenshotTask when the end dialog's share button is pressed.
 */
package com.privirel.finance.m2001.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	private GameHandler handler;

	ShareClickListener(GameHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		// From API 11 plain execute() queues tasks one after another; the thread pool lets this
		// one start without waiting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// API 11
			new ScreenshotTask(handler.game).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, handler.game.resultText);
		} else {
			new ScreenshotTask(handler.game).execute(handler.game.resultText);
		}
	}
}
