/*
 * Loads K-line data off the UI thread behind a progress dialog. It then either asks GameHandler to
 * draw the data (message 902) or shows a no-data toast.
 */
package com.privirel.finance.m2001.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.privirel.finance.network.ProgressDialogHelper;

final class LoadDataTask extends AsyncTask<String, Void, Void> {
	private M2001KGameA game;

	LoadDataTask(M2001KGameA game) {
		this.game = game;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.showDialog(game.progressDialog, "取得数据...");
	}

	@Override
	protected final Void doInBackground(String... params) {
		try {
			// Any failure is only printed; the outcome is judged afterwards from game.klines.
			game.loadKline();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		ProgressDialogHelper.dismissDialog(game.progressDialog);

		// More than 60 bars are required, so exactly 60 still shows the toast.
		if (game.klines != null && game.klines.size() > 60) {
			game.sendHandlerMessage(902);
		} else {
			Toast.makeText(game, "无数据，请退出后重新进入", Toast.LENGTH_SHORT).show();
		}
	}
}
