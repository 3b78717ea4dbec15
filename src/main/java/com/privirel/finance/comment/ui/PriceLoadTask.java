package com.privirel.finance.comment.ui;

import android.os.AsyncTask;

import com.privirel.finance.network.ProgressDialogHelper;

/**
 * Loads price data for M2002PriceFA off the UI thread, keeping the loading dialog up from
 * onPreExecute to onPostExecute.
 */
final class PriceLoadTask extends AsyncTask<String, Void, Void> {
	private M2002PriceFA activity;
	
	PriceLoadTask(M2002PriceFA activity) {
		this.activity = activity;
	}
	
	private Void fetchPrice(String... params) {
		try {
			// Only the first parameter is read. Calling with none throws inside this try, so it is
			// reported as 914 like any other failure.
			this.activity.fetchData(params[0]);
		} catch (Exception e) {
			ProgressDialogHelper.dismissDialog(this.activity.loadingDialog);
			e.printStackTrace();
			// doInBackground still returns normally after this, so onPostExecute also runs and
			// sends 912 after the 914.
			M2002PriceFA.sendResult(this.activity, 914);
		}
		return null;
	}
	
	protected final Void doInBackground(String... params) {
		return fetchPrice(params);
	}
	
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		ProgressDialogHelper.dismissDialog(this.activity.loadingDialog);
		M2002PriceFA.sendResult(this.activity, 912);
	}
	
	protected final void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.showDialog(this.activity.loadingDialog, "取得数据...");
	}
}
