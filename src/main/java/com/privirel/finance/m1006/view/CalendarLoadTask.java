package com.privirel.finance.m1006.view;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

/**
 * Downloads calendar data for the date in params[0] off the UI thread, then signals the activity's
 * handler.
 */
final class CalendarLoadTask extends AsyncTask<String, Void, Void>
{
	private M1006FA activity;

	
	CalendarLoadTask(M1006FA activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(String... params)
	{
		try
		{
			activity.countries = activity.helper.download("http://calendar.data.example/Calendar.aspx?date=" + params[0]);
		}
		catch (Exception e)
		{
			// After a failure sends 900, onPostExecute still runs and sends 902.
			sendMessage(900);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		// Runs on the UI thread, so views are changed here and not in doInBackground.
		activity.swipeRefresh.setRefreshing(false);
		activity.progressBar.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		sendMessage(902);
	}

	@Override
	protected final void onPreExecute()
	{
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		super.onPreExecute();
	}
	
	private void sendMessage(int what)
	{
		Message message = activity.handler.obtainMessage();
		message.what = what;
		activity.handler.sendMessage(message);
	}
}
