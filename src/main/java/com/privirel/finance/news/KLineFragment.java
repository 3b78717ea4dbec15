/*
 * Shows a K-line chart for one instrument and keeps it current with pushed quotes. onCreateView
 * reads the code, exchange, decimals and last close from the arguments, wires the zoom, crosshair,
 * period and index buttons, adds a KLineView and starts a HistoryTask. fetchKLine fills priceList
 * on a worker thread, and KLineHandler redraws on message 902. While the fragment is resumed, a
 * UdpManager delivers quotes to the handler, which calls appendQuote for day, week and month
 * periods and updateLastBar otherwise. Helper classes read and write the package-visible fields
 * directly; fetchKLine and updateLastBar lock the fragment so a fetch and a bar update don't
 * interleave.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.privirel.finance.R;
import com.finance.listener.ProgressCallback;
import com.finance.listener.UdpListener;
import com.finance.udp.UdpManager;
import com.valrifen.finance.view.KLineView;
import com.privirel.finance.model.KData;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;
import com.privirel.finance.network.QuoteFetcher;

import java.util.List;

public class KLineFragment extends Fragment {
	/**
	 * Created in onCreateView; the listeners and tasks all draw through this view.
	 */
	KLineView chartView;

	/**
	 * The last element is the bar that incoming quotes change; each fetchKLine replaces the whole
	 * list.
	 */
	List<KData> priceList;
	ImageButton crosshairButton;
	Button timeButton;
	/**
	 * Bars shown at once; the zoom listeners keep it between 27 and 153 in steps of 9.
	 */
	int visibleCount = 45;

	String code;
	private String decimalPlaces;
	String exchange;
	private String lastClose;

	String period = "day";
	DataFetcher priceUtil = new DataFetcher();
	/**
	 * TimeChoiceListener indexes this array with the picked dialog row, 0 to 7.
	 */
	String[] periodCodes = { "day", "week", "min5", "min15", "min30", "min60", "hr2", "hr4" };
	String[] indexNames = { "MACD", "VOL", "RSI", "BOLL", "KDJ", "OBV", "CCI", "PSY" };

	private View rootView;
	private PriceData latestQuote;
	ProgressCallback loadListener;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private LinearLayout chartContainer;

	private ImageButton indexButton;

	private UdpManager quoteSubscriber;

	private UdpListener udpListener;
	/**
	 * The latest quote taken by KLineHandler; QuoteTask reads its last price to build a new bar.
	 */
	PriceData pushedQuote;
	/**
	 * A Handler made with no looper binds to the thread that constructs the fragment.
	 */
	Handler handler = new KLineHandler(this);
	
	/**
	 * True while a QuoteTask runs; KLineHandler ignores quotes meanwhile.
	 */
	boolean loading = false;

	synchronized void fetchKLine(final String ex, final String code, final String type) {
		// 1.1、打包要访问服务器的数据
		final int timeDiff = getActivity().getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0);
		final String time = String.valueOf((int) (System.currentTimeMillis() / 1000 + timeDiff));
		final String URL_TEMPLATE = "http://htmmarket.fx678.com/kline.php?excode=PA_EX&code=PA_CODE&type=PA_TYPE&time=PA_TIME&token=YOUR_API_TOKEN&key=PA_KEY";
		// Placeholders are filled in, and the key is the MD5 hex of the exchange, the signed time
		// and two fixed strings.
		final String url = URL_TEMPLATE.replaceFirst("PA_EX", ex).replace("PA_CODE", code).replace("PA_TYPE", type)
				.replace("PA_TIME", time).replaceFirst("PA_KEY", 
						AppUtils.md5Hex(ex + AppUtils.signatureTime(time) + "YOUR_API_TOKEN" + "YOUR_API_KEY"));
		
		// Replaces the list the chart reads. An empty result makes the get below throw, and both
		// calling tasks catch it.
		priceList = new QuoteFetcher().fetchHistory(url);
		
		// Built from the last bar, with lastClose from the arguments as the last price.
		latestQuote = new PriceData();
		KData kData = priceList.get(priceList.size() - 1);
		latestQuote.setPriceLast(lastClose);
		latestQuote.setPriceMid(kData.getAverage());
		latestQuote.setPriceQuoteTime(kData.getTimeLong());
		latestQuote.setPriceHigh(kData.getHigh());
		latestQuote.setPriceLow(kData.getLow());
		latestQuote.setPriceOpen(kData.getOpen());
		latestQuote.setPriceVwap(kData.getVolume());
		latestQuote.setPriceClose(kData.getClose());		
	}

	/**
	 * 根据行情更新行情K线数据列表
	 */
	synchronized void updateLastBar(final PriceData quote) {
		// Does nothing without bars or without a quote.
		if (priceList != null && priceList.size() > 0 && quote != null) {

			final KData lastBar = priceList.get(priceList.size() - 1);
			// An unlisted period keeps 0, so any quote not earlier than the last bar starts a new
			// one.
			int timeSpanSeconds = 0;// 对应周期的周期秒数
			if ("min1".equals(period)) {
				timeSpanSeconds = 60;
			} else if ("min5".equals(period)) {
				timeSpanSeconds = 300;
			} else if ("min15".equals(period)) {
				timeSpanSeconds = 900;
			} else if ("min30".equals(period)) {
				timeSpanSeconds = 1800;
			} else if ("min60".equals(period)) {
				timeSpanSeconds = 3600;
			} else if ("hr2".equals(period)) {
				timeSpanSeconds = 7200;
			} else if ("hr4".equals(period)) {
				timeSpanSeconds = 14400;
			} else if ("day".equals(period)) {
				timeSpanSeconds = 86400;
			} else if ("week".equals(period)) {
				timeSpanSeconds = 604800;
			} else if ("month".equals(period)) {
				timeSpanSeconds = 19864800;
			}

			long lastBarTime = Long.parseLong(lastBar.getTimeLong());

			// A quote at or after the next bar's start (lastBarTime + span) refetches and appends a new
			// bar starting there. A quote within the last bar's period patches that bar in place.
			if (Long.valueOf(Long.parseLong(quote.getPriceQuoteTime())) - lastBarTime >= timeSpanSeconds) {
				// For day bars with lastBarTime 1000, a quote at 87400 gives 86400 ≥ 86400 and
				// starts a bar at 87400; a quote at 50000 patches the current bar instead.
				final QuoteTask task = new QuoteTask(this, lastBar, lastBarTime + timeSpanSeconds);
				// On Honeycomb and later the task runs on the thread pool rather than queueing
				// behind other tasks on the serial executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, exchange, code, period);
				} else {
					task.execute(exchange, code, period);
				}
			} else {
				// mybar is the same object as lastBar, so open, time and date are set to their own
				// values; only close, high and low change.
				final KData mybar = priceList.get(priceList.size() - 1);
				mybar.setOpen(lastBar.getOpen());
				mybar.setTimeLong(String.valueOf(Long.valueOf(lastBar.getTimeLong())));
				mybar.setDate(lastBar.getDate());
				mybar.setClose(quote.getPriceLast());

				// High and low widen to include the last price.
				if (DataFetcher.parseFloatOrZero(quote.getPriceLast()) > DataFetcher.parseFloatOrZero(lastBar.getHigh())) {
					mybar.setHigh(quote.getPriceLast());
				} else {
					mybar.setHigh(lastBar.getHigh());
				}
				if (DataFetcher.parseFloatOrZero(quote.getPriceLast()) < DataFetcher.parseFloatOrZero(lastBar.getLow())) {
					mybar.setLow(quote.getPriceLast());
				} else {
					mybar.setLow(lastBar.getLow());
				}
				chartView.setDataReady(true);
			}
		}
	}

	/**
	 * Used for the first load and for every period change; results reach the chart through message
	 * 902.
	 */
	void startFetch(final String exchange, final String code, final String period) {
		final HistoryTask task = new HistoryTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, exchange, code, period);
		} else {
			task.execute(exchange, code, period);
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// rootView is kept across view recreation, so only the first call inflates, wires
		// listeners and fetches; later calls return the same chart and data.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.f_line_k, container, false);
			code = getArguments().getString("code");
			getArguments().getString("ex");
			getArguments().getString("name");

			decimalPlaces = getArguments().getString("decimal");
			exchange = getArguments().getString("selected");
			lastClose = getArguments().getString("lastclose");
			getResources().getStringArray(R.array.chosetimetext);

			// 放大
			zoomInButton = rootView.findViewById(R.id.zoomin);
			zoomInButton.setOnClickListener(new ZoomInListener(this));
			// 缩小
			zoomOutButton = rootView.findViewById(R.id.zoomout);
			zoomOutButton.setOnClickListener(new ZoomOutListener(this));
			// 切换十字模式
			crosshairButton = rootView.findViewById(R.id.choiceline);
			crosshairButton.setOnClickListener(new CrosshairListener(this));

			// 选择周期
			timeButton = rootView.findViewById(R.id.timeSel);
			timeButton.setOnClickListener(new TimeSelectListener(this));

			// 选择指标
			indexButton = rootView.findViewById(R.id.indexSel);
			indexButton.setOnClickListener(new IndexSelectListener(this));

			// 创建图形
			chartContainer = rootView.findViewById(R.id.klinelayout);
			chartView = new KLineView(getActivity(), decimalPlaces);
			chartContainer.addView(chartView);

			startFetch(exchange, code, period);
		}

		// A kept rootView may still belong to an earlier container; it is detached so it can be
		// added again without already having a parent.
		final ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement both UdpListener and ProgressCallback; otherwise
			// attaching throws with a message naming them.
			udpListener = (UdpListener) activity;
			loadListener = (ProgressCallback) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnUDPListener,loadDataListener");
		}

	}

	/**
	 * 将最后一秒的行情变成线添加到行情列表
	 */
	public final void appendQuote(final PriceData quote) {
		if (priceList != null && priceList.size() > 0) {
			// The last bar is replaced by a new one: time from the quote, open and date from the
			// old bar, close at the last price, high and low widened to include it.
			final KData lastBar = priceList.get(priceList.size() - 1);

			final KData lineBar = new KData();
			lineBar.setTimeLong(String.valueOf(Long.valueOf(quote.getPriceQuoteTime())));
			lineBar.setOpen(quote.getPriceOpen());
			lineBar.setOpen(lastBar.getOpen());
			lineBar.setClose(quote.getPriceLast());
			lineBar.setDate(lastBar.getDate());
			if (DataFetcher.parseFloatOrZero(quote.getPriceLast()) > DataFetcher.parseFloatOrZero(lastBar.getHigh())) {
				lineBar.setHigh(quote.getPriceLast());
			} else {
				lineBar.setHigh(lastBar.getHigh());
			}
			if (DataFetcher.parseFloatOrZero(quote.getPriceLast()) < DataFetcher.parseFloatOrZero(lastBar.getLow())) {
				lineBar.setLow(quote.getPriceLast());
			} else {
				lineBar.setLow(lastBar.getLow());
			}
			// Removing then adding keeps the list length unchanged.
			priceList.remove(priceList.size() - 1);
			priceList.add(lineBar);
			chartView.setDataReady(true);
			// While the crosshair shows, the list is updated but the chart isn't handed the new
			// data.
			if (!chartView.isCrosshairShowing()) {
				chartView.setKLineData(priceList, visibleCount);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A new subscriber is made on every resume and stopped in onPause. Pushes arrive through
		// handler on the main thread.
		quoteSubscriber = new UdpManager(code, udpListener, priceUtil, handler);
		// Closes the shared quote socket before the new subscriber starts.
		AppUtils.closeQuoteSocket();
		quoteSubscriber.start();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Pairs with onResume, so no pushes arrive while the fragment is paused.
		quoteSubscriber.stop();
	}

	public final void redraw() {
		// Answers message 902 after a fetch; a missing or empty list leaves the chart as it is.
		if (priceList != null && priceList.size() > 0) {
			chartView.setDataReady(true);
			chartView.setKLineData(priceList, visibleCount);
		}
	}
}
