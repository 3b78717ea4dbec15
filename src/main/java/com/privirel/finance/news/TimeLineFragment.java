/*
 * Shows an intraday price chart for one instrument and keeps it current. onCreateView builds the
 * chart once from the fragment arguments and starts RefreshTask, which fills quotes and snapshot
 * through fetchQuote; TimeLineHandler draws them on 902. Between onResume and onPause a UdpManager
 * runs with the same handler, and the handler starts PollTask when quotes run ahead of the
 * history.
 */
package com.privirel.finance.news;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privirel.finance.R;
import com.finance.listener.ProgressCallback;
import com.finance.listener.UdpListener;
import com.privirel.finance.model.KData;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;
import com.privirel.finance.network.QuoteFetcher;
import com.finance.udp.UdpManager;
import com.valrifen.finance.view.RateChartView;

import java.util.List;

public class TimeLineFragment extends Fragment {
	private LinearLayout timeLayout;
	RateChartView timeView;
	private String decimalPlaces;
	
	/**
	 * Replaced as a whole by fetchQuote and never changed in place; PollTask relies on this by
	 * comparing references.
	 */
	List<KData> quotes;
	/**
	 * Previous close as a string from the arguments; fetchQuote and TimeLineHandler parse it as a
	 * float, and a value of 0 skips the change computation.
	 */
	String lastClose;
	String stockCode;
	String exchange;
	private View mainContainer;
	private UdpListener udpListener;
	private DataFetcher intUtil;
	private UdpManager subscriber;
	Handler handler;
	PriceData snapshot;
	/**
	 * Single KData that TimeLineHandler overwrites with the latest price before passing it to the
	 * chart.
	 */
	KData tick;
	ProgressCallback loadListener;
	
	public TimeLineFragment() {
		// The no-argument Handler binds to the Looper of the thread that constructs the fragment,
		// and it exists before any task or UdpManager uses it.
		this.handler = new TimeLineHandler(this);
	}

	/**
	 * Runs on a task's background thread; synchronized so RefreshTask and PollTask never fetch at
	 * the same time on one instance. A null or empty result leaves quotes and snapshot unchanged.
	 * lastClose must parse as a float, or this throws after quotes has already been replaced.
	 */
	synchronized void fetchQuote(String exchange,String stockCode) {
		String url = "http://htmmarket.fx678.com/time.php?excode=PA_EX&code=PA_CODE&time=PA_TIME&token=YOUR_API_TOKEN&key=PA_KEY";
		
		// The request is signed with the server-adjusted unix time
		int nowTime = (int)(System.currentTimeMillis()/1000+getActivity().getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0));
		// The template's placeholders take exchange, code and time, and PA_KEY takes md5Hex of
		// exchange, the signatureTime of the adjusted time, the token and the salt.
		url = url.replaceFirst("PA_EX", exchange).replace("PA_CODE", stockCode).replace("PA_TIME", String.valueOf(nowTime)).replaceFirst("PA_KEY", AppUtils.md5Hex(exchange+AppUtils.signatureTime(String.valueOf(nowTime))+"YOUR_API_TOKEN"+"YOUR_KEY_SALT"));
		QuoteFetcher fetcher = new QuoteFetcher();
		List<KData> history = fetcher.fetchHistory(url);
		if ((history!=null)&&(history.size()>0)) {
			this.quotes = history;
			snapshot = new PriceData();
			// The last history point fills the snapshot, but priceLast is set to lastClose, so the
			// handler's change comes out 0 until a pushed quote replaces the snapshot.
			KData lastData = quotes.get(quotes.size()-1);
			snapshot.setPriceTTJmid(exchange);
			snapshot.setPriceCode(stockCode);
			snapshot.setPriceLast(lastClose);
			snapshot.setPriceMid(lastData.getAverage());
			snapshot.setPriceQuoteTime(lastData.getTimeLong());
			snapshot.setPriceHigh(lastData.getHigh());
			snapshot.setPriceLow(lastData.getLow());
			snapshot.setPriceOpen(lastData.getOpen());
			snapshot.setPriceVwap(lastData.getVolume());
			snapshot.setPriceClose(lastData.getClose());
			timeView.setCenterPrice(Float.parseFloat(lastClose));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflate,
			ViewGroup container, Bundle savedInstanceState) {
		this.intUtil = new DataFetcher();
		// Inflation and the first load happen once per instance; later calls return the same view
		// after detaching it from its old parent.
		if (mainContainer == null) {
			mainContainer = inflate.inflate(R.layout.f_line_time, container, false);
			stockCode = getArguments().getString("code");
			exchange = getArguments().getString("selected");
			getArguments().getString("name");
			decimalPlaces = getArguments().getString("decimal");
			lastClose = getArguments().getString("lastclose");
			
			getActivity().getSharedPreferences("optionaldata", Context.MODE_PRIVATE);
			
			this.timeLayout = this.mainContainer
					.findViewById(R.id.timeviewlayout);
			this.tick = new KData();

			timeView = new RateChartView(getActivity(), decimalPlaces);
			timeLayout.addView(timeView);

			timeView.setBarCountAndLabels(getArguments().getString("p_draw"), getArguments()
					.getString("p_start")
					+ "-"
					+ getArguments().getString("p_middle")
					+ "-" + getArguments().getString("p_end"));
			
			RefreshTask task = new RefreshTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// fetchQuote never reads the third element. The thread-pool executor lets this run
				// alongside other AsyncTasks on Honeycomb and later.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{exchange, stockCode, null});
			} else {
				task.execute(new String[]{exchange, stockCode, null});
			}
		}

		ViewGroup parent = (ViewGroup) mainContainer.getParent();
		if (parent != null)
			parent.removeView(mainContainer);

		return mainContainer;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			udpListener = (UdpListener) activity;
			loadListener = (ProgressCallback) activity;
		} catch (ClassCastException e) {
			// The host activity must implement both UdpListener and ProgressCallback.
			throw new ClassCastException(activity.toString() + " must implement OnUDPListener,LoadDataListener");
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// subscriber is only set here, so onPause() needs this to have run first.
		subscriber = new UdpManager(stockCode, udpListener,this.intUtil, this.handler);
		AppUtils.closeQuoteSocket();
		subscriber.start();
	}

	@Override
	public final void onPause() {
		super.onPause();
		subscriber.stop();
	}
}
