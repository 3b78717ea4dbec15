/*
 * Saves the chart as a PNG on external storage and then opens the share dialog with the image and
 * the round's result text. The path and bitmap are prepared on the UI thread and the file write
 * runs in the background. game.screenshotSaved carries the outcome to onPostExecute.
 */
package com.privirel.finance.m2001.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.privirel.finance.network.ScreenshotHelper;
import com.privirel.finance.share.ShareDialog;

final class ScreenshotTask extends AsyncTask<String, Void, Void> {
	private M2001KGameA game;
	private ScreenshotHelper saver;
	private Bitmap screenshot = null;

	ScreenshotTask(M2001KGameA game) {
		this.game = game;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		saver = new ScreenshotHelper();
		// The millisecond clock value gives each share its own file name.
		game.screenshotPath = game.getSdCardPath()
				+ "/Pictures/screen_kgame_"
				+ System.currentTimeMillis() + ".png";
		Toast.makeText(game, "正在截屏，请稍候...", Toast.LENGTH_SHORT).show();
		// Captured here, on the UI thread, because views must be drawn from it.
		screenshot = game.klineView.captureBitmap();
	}

	@Override
	protected final Void doInBackground(String... params) {
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				ScreenshotHelper.saveBitmap(screenshot, game.screenshotPath);
				game.screenshotSaved = true;
			} else {
				game.screenshotSaved = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (game.screenshotSaved) {
			ShareDialog shareDialog = new ShareDialog(game, 10002,
					game.resultText);
			shareDialog.setImagePath(game.screenshotPath);
			shareDialog.showShareDialog();
		}
	}
}
