/*
 * Shows a live tick-by-tick list for one instrument. onCreateView reads the fragment arguments,
 * attaches the adapter and runs TickLoadTask, which seeds ticks. onResume starts a UdpManager
 * whose receive thread posts quotes through TickHandler to showTick. showTick drops quotes for
 * other codes, computes change against the last close, prepends ticks that carry a new quote time
 * and rebuilds rows. ticks is written by the background task and read by showTick, which returns
 * early until the seed exists.
 */
package com.privirel.finance.news;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.AppUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privirel.finance.R;
import com.finance.listener.UdpListener;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;
import com.finance.udp.UdpManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TickFragment extends Fragment {
	private PriceData latestTick;
	/**
	 * Newest first; stays null until TickLoadTask runs resetTicks.
	 */
	private List<PriceData> ticks;
	List<Map<String, Object>> rows;
	private String code;

	private String lastClose;

	private DataFetcher parser = new DataFetcher();

	private String decimalSetting;

	private UdpListener listener;

	private UdpManager udpManager;

	LayoutInflater inflater;

	private ListView listView;

	private TradeDetailAdapter adapter;

	private View rootView;
	/**
	 * Zero turns off the change calculation in showTick.
	 */
	private float lastCloseValue = 0f;

	Handler handler = new TickHandler(this);

	/**
	 * The seed's quote time "0" lets a first quote with any other time be prepended, and the
	 * seed's own row shows an empty time.
	 */
	synchronized final void resetTicks() {
		ticks = new ArrayList<PriceData>();

		PriceData seed = new PriceData();
		seed.setPriceLastClose(String.valueOf(lastCloseValue));
		seed.setPriceQuoteTime("0");
		seed.setUpdown("0");

		this.ticks.add(seed);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and reused; later calls only detach it from its old parent before
		// returning it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.f_line_tick, container, false);
			code = getArguments().getString("code");
			getArguments().getString("ex");
			getArguments().getString("name");
			decimalSetting = getArguments().getString("decimal");
			lastClose = getArguments().getString("lastclose");
			// A missing or non-numeric lastclose argument throws here.
			lastCloseValue = Float.parseFloat(lastClose);
			getArguments().getString("selected");

			this.inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			listView = rootView.findViewById(R.id.fenbiListView);
			adapter = new TradeDetailAdapter(this);
			listView.setAdapter(adapter);

			TickLoadTask task = new TickLoadTask(this);
			// Only code is filled, and TickLoadTask ignores its parameters.
			String[] params = new String[] { code, null, null };

			// On API 11 and later the thread-pool executor lets this run alongside other
			// AsyncTasks instead of queueing serially.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} else {
				task.execute(params);
			}
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		// Make sure that container activity implement the callback
		// interface
		try {
			// The host activity becomes the listener that UdpManager passes to the receive thread.
			listener = (UdpListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnUDPListener");
		}
	}

	public final void showTick(PriceData quoteData) {
		latestTick = quoteData;

		// Four decimals unless "decimal" is "0" to "3"; any other value keeps four.
		DecimalFormat decimalFormat = Formats.fourDp;

		if (decimalSetting != null) {
			if ("0".equals(decimalSetting))
				decimalFormat = Formats.noDp;
			else if ("1".equals(decimalSetting))
				decimalFormat = Formats.oneDp;
			else if ("2".equals(decimalSetting))
				decimalFormat = Formats.twoDp;
			else if ("3".equals(decimalSetting))
				decimalFormat = Formats.threeDp;
			else if ("4".equals(decimalSetting))
				decimalFormat = Formats.fourDp;
		}

		// Ignore quotes that belong to another instrument
		if (this.latestTick != null && this.latestTick.getPriceCode() != null
				&& !code.equals(this.latestTick.getPriceCode()))
			return;

		if (ticks == null)
			return;

		// Example: last close 10 and last price 10.5 give updown 0.5 and percent 5.0, both stored
		// as float strings.
		if (this.lastCloseValue != 0f) {
			float last = DataFetcher.parseFloatOrZero(this.latestTick
					.getPriceLast());
			float updown = last - this.lastCloseValue;
			float updownpercent = updown / this.lastCloseValue * 100;
			this.latestTick.setUpdown(updown + "");
			this.latestTick.setUpdownPercent(updownpercent + "");
			this.latestTick.setPriceLastClose(String.valueOf(lastCloseValue));
		}

		// A quote whose time equals the newest row's is not added, though rows are still rebuilt.
		if (this.ticks != null && this.latestTick != null && this.ticks.size() > 0
				&& (!this.ticks.get(0).getPriceQuoteTime().equals(
						this.latestTick.getPriceQuoteTime()))) {
			this.ticks.add(0, this.latestTick);
		}

		this.rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < this.ticks.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();

			PriceData tick = this.ticks.get(i);

			if (tick.getPriceLast() != null) {
				map.put("fprice",
						decimalFormat.format(Double.parseDouble(tick
								.getPriceLast())));
			} else {
				map.put("fprice", "");
			}

			// The seed's time "0" shows as blank.
			if (!"0".equals(tick.getPriceQuoteTime())) {
				map.put("time",
						DataFetcher.formatTime(tick.getPriceQuoteTime()));
			} else {
				map.put("time", "");
			}

			// The volume column takes the VWAP field, or is blank when that field is absent.
			if (tick.getPriceVwap() != null) {
				map.put("fvolume", tick.getPriceVwap());
			} else {
				map.put("fvolume", "");
			}

			map.put("UpDown", tick.getUpdown());

			this.rows.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each call builds a fresh UdpManager and onPause() stops it, so the two calls must stay paired.
		udpManager = new UdpManager(code, listener, parser, this.handler);
		// Closes any quote socket still open before the new manager's setup runs.
		AppUtils.closeQuoteSocket();
		udpManager.start();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Closing the socket and clearing running keeps further quotes from reaching showTick
		// while paused.
		udpManager.stop();
	}
}
