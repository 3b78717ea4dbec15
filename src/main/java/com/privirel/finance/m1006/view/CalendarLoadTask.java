package com.privirel.finance.m1006.view;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.privirel.finance.model.SettingsItem;

import java.util.List;

/**
 * Downloads calendar data for the date in params[0] off the UI thread, then signals the activity's
 * handler.
 */
final class CalendarLoadTask extends AsyncTask<String, Void, Void>
{
	private M1006FA activity;
	/** The day this task loads and its events, handed to the activity on the UI thread. */
	private String date;
	private List<SettingsItem> countries;

	
	CalendarLoadTask(M1006FA activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(String... params)
	{
		try
		{
			date = params[0];
			countries = activity.helper.download("http://calendar.data.example/Calendar.aspx?date=" + params[0]);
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
		// A load of a day the user has since left is dropped; the shown day's own load fills the
		// list.
		if (!date.equals(activity.date))
		{
			return;
		}
		if (countries != null)
		{
			activity.countries = countries;
		}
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
