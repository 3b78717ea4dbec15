/*
 * Shows a two-column quote list, with names in one ListView and prices in another, and links the
 * header and body scroll views to each other. onCreateView reads the controller and selected
 * arguments, wires adapters and click listeners, and starts a PriceLoadTask. onResume starts a
 * UdpManager with a code string derived from selected, and onPause stops it. Pushed quotes reach
 * updateItem through PriceHandler and ItemUpdateThread; it rewrites matching rows, sets their
 * favorite flag, and has the handler refresh at once and reset the flags 300 ms later.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privirel.finance.R;
import com.finance.listener.ProgressCallback;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;
import com.privirel.finance.network.QuoteFetcher;
import com.finance.udp.UdpManager;
import com.valrifen.finance.view.SyncHorizontalScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情列表fragment
 */
public final class PriceListFragment extends Fragment {

	private SyncHorizontalScrollView headScroll, bodyScroll;

	 LayoutInflater layoutInflater;

	private ListView priceListView, nameListView;
	 PriceAdapter priceAdapter;
	private NameAdapter nameAdapter;

	/**
	 * Replaced as a whole by loadPriceList and changed row by row by updateItem; the click
	 * listeners index it by row position.
	 */
	List<PriceData> priceItems;
	private DataFetcher requestHelper;
	private UdpManager pollingTask;
	ProgressCallback loadDataListener;

	Handler handler = new PriceHandler(
			this);
	/**
	 * controller selects the "list" or "custom" branches below; any other value loads nothing and
	 * polls with an empty code string.
	 */
	String controller, selected;

	 LinearLayout listHigh;

	ItemSelectListener itemSelectListener; // 当点击item时的回调接口

    int[] colorPalette = {0xE1151515, 0xE10F0F0F};

	/**
	 * Ordered up, down, even, matching the 0, 1 and 2 codes that updateItem stores.
	 */
	int[] colors;

	void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * 用校正后的时间戳和签名请求行情列表
	 */
	void loadPriceList(String code) {
		// Seconds since the epoch plus the stored unixtimedif correction, which defaults to 0. For
		// example, 1000 s with a correction of -5 gives "995". The sum is cast to int before it
		// becomes text.
		String time = String.valueOf((int) (System.currentTimeMillis() / 1000L
				+ getActivity().getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0)));
		if ("list".equals(controller)) {
			// replaceFirst treats "$" and "\" in the replacement specially, so code must not
			// contain them. The key is AppUtils.md5Hex over code, AppUtils.signatureTime(time) and the fixed suffix, joined in
			// that order.
			String url = "http://htmmarket.fx678.com/list.php?excode=PA_EX&time=PA_TIME&token=YOUR_MARKET_TOKEN&key=PA_KEY"
					.replaceFirst("PA_EX", code).replaceFirst("PA_TIME", time)
					.replaceFirst("PA_KEY",
					AppUtils.md5Hex(code + AppUtils.signatureTime(time)
					+ "YOUR_MARKET_TOKENYOUR_MARKET_KEY"));
			priceItems = new QuoteFetcher().fetchQuotes(url);
		} else if ("custom".equals(controller)) {
			// Every "|" in the inserted codes is encoded as %7C, and the key is hashed over the
			// literal "custom" instead of the code string.
			String url = "http://htmmarket.fx678.com/custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=YOUR_MARKET_TOKEN&key=PA_KEY"
					.replaceFirst("PA_CUSTOMS", code).replace("|", "%7C").replaceFirst("PA_TIME", time)
					.replaceFirst("PA_KEY",
					AppUtils.md5Hex("custom" + AppUtils.signatureTime(time)
					+ "YOUR_MARKET_TOKENYOUR_MARKET_KEY"));
			priceItems = new QuoteFetcher().fetchQuotes(url);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getResources().getColor(R.color.new_green);
		layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		colors = new int[] { getResources().getColor(R.color.up_color),
				getResources().getColor(R.color.down_color),
				getResources().getColor(R.color.even_color) };
		// The fragment needs arguments; a missing "controller" key gives null, which matches
		// neither "list" nor "custom".
		selected = getArguments().getString("selected");
		controller = getArguments().getString("controller");

		View rootView = inflater.inflate(R.layout.pricelist_fg, container,
				false);
		priceItems = new ArrayList<PriceData>();

		requestHelper = new DataFetcher();

		headScroll = rootView
				.findViewById(R.id.scrollListHead);
		bodyScroll = rootView
				.findViewById(R.id.scrollList);

		// state starts at 0, equal to STATE_SYNCED, so the views are linked unless either lookup
		// returned null.
		if (headScroll == null || bodyScroll == null) {
			state = STATE_UNSYNCED;
		}
		if (state == STATE_SYNCED) {
			headScroll.setSmoothScrollingEnabled(true);
			bodyScroll.setSmoothScrollingEnabled(true);
			headScroll.setLinkedView(bodyScroll);
			bodyScroll.setLinkedView(headScroll);
		}

		listHigh = rootView.findViewById(R.id.listHigh);
		nameListView = rootView.findViewById(R.id.priceNameListView);
		priceListView = rootView.findViewById(R.id.priceListView);

		priceAdapter = new PriceAdapter(this);
		priceListView.setAdapter(priceAdapter);

		nameAdapter = new NameAdapter(this);
		nameListView.setAdapter(nameAdapter);

		priceListView.setOnItemClickListener(new PriceItemClickListener(this));
		nameListView.setOnItemClickListener(new PriceNameClickListener(this));

		final String selectedCode = selected;	
		final PriceLoadTask loadTask = new PriceLoadTask(this);
		// On Honeycomb and later, THREAD_POOL_EXECUTOR lets the load run alongside other
		// AsyncTasks instead of waiting on the default serial executor; older platforms only offer
		// execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					selectedCode, null, null);
		} else {
			loadTask.execute(selectedCode, null, null);
		}

		return rootView;
	}
	
	private int state;
	private int STATE_SYNCED = 0;
	private int STATE_UNSYNCED = 1;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host activity must implement both ItemSelectListener and ProgressCallback, or
			// attaching fails with a ClassCastException.
			itemSelectListener = (ItemSelectListener) activity;
			loadDataListener = (ProgressCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnItemSelectedListener,LoadDataListener");
		}
	}
	
	/**
	 * Only rows with the same code and a different quote time change, so a repeat of the same
	 * quote does nothing, and several rows sharing one code are all updated. Double.parseDouble
	 * throws on text that is not a number.
	 */
	public final void updateItem(PriceData newItem){
		if(priceItems.size() > 0){
			for (PriceData oldItem : priceItems) {				
				if(oldItem.getPriceCode().equals(newItem.getPriceCode()) && !oldItem.getPriceQuoteTime().equals(newItem.getPriceQuoteTime())){
					oldItem.setFavorite(true);
					
					final String pricePre = oldItem.getPriceLastClose();
					final String priceLastStr = newItem.getPriceLast();
					final String priceHighStr = oldItem.getPriceHigh();
					final String priceLowStr = oldItem.getPriceLow();
					final double _pricePre = Double.parseDouble(pricePre);
					final double _priceLast = Double.parseDouble(priceLastStr);
					final double _priceHigh = Double.parseDouble(priceHighStr);
					final double _priceLow = Double.parseDouble(priceLowStr);

					// Both values are measured against the previous close: a close of 100 and a
					// new last of 102.5 give 2.5 and 2.5. With a close of 0 or below, the percent
					// stays 0.
					final double updown = _priceLast - _pricePre;
					double updown_percent = 0;

					if (_pricePre > 0) {
						updown_percent = updown / _pricePre * 100;
					}
					DecimalFormat df = Formats.fourDp;
					// getPriceDate() picks the format: "0" gives noDp, "1" oneDp and so on up to
					// "4" fourDp, while null or any other value keeps fourDp.
					final String date = oldItem.getPriceDate();
					if (date != null) {
						if ("0".equals(date)) {
							df = Formats.noDp;
						} else if ("1".equals(date)) {
							df = Formats.oneDp;
						} else if ("2".equals(date)) {
							df = Formats.twoDp;
						} else if ("3".equals(date)) {
							df = Formats.threeDp;
						} else if ("4".equals(date)) {
							df = Formats.fourDp;
						}
					} else {
						df = Formats.fourDp;
					}

					oldItem.setUpdown(String.valueOf(df.format(updown)));
					oldItem.setUpdownPercent(String
							.valueOf(Formats.twoDp.format(updown_percent)));

					oldItem.setPriceQuoteTime((newItem.getPriceQuoteTime()));
					oldItem.setPriceLast(String.valueOf(df.format(_priceLast)));

					if (_priceLast > _priceHigh) {
						oldItem.setPriceHigh(String.valueOf(df
								.format(_priceLast)));
					}
					if (_priceLast < _priceLow) {
						oldItem.setPriceLow(String.valueOf(df
								.format(_priceLast)));
					}
					final int color;
					if (updown > 0) {
						color = 0;
					} else if (updown < 0) {
						color = 1;
					} else {
						color = 2;
					}
					oldItem.setVolume(color);
					oldItem.setTurnover(color);
					oldItem.setOpenInterest(color);
					final double _priceOpen = Double.parseDouble(oldItem
							.getPriceOpen());
					// These compare the open, the old high and the old low with the previous
					// close, using the same 0/1/2 coding. _priceHigh and _priceLow were parsed
					// before any widening above.
					oldItem.setTradeCount(_priceOpen > _pricePre ? 0
							: (_priceOpen < _pricePre) ? 1 : 2);
					oldItem.setDealCount(_priceHigh > _pricePre ? 0
							: (_priceHigh < _pricePre) ? 1 : 2);
					oldItem.setRank(_priceLow > _pricePre ? 0
							: (_priceLow < _pricePre) ? 1 : 2);				
				}
			}
			// 刷新数据,300毫秒后清除高亮
			handler.sendEmptyMessage(891);
			// The refresh is sent at once and the flag reset 300 ms later, so changed rows stay
			// marked briefly. An empty priceItems sends neither.
			handler.sendEmptyMessageDelayed(892, 300L);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		String userQuoteString = "";

		// For "custom", each comma entry adds its text from the "|" onward, and dropping the first
		// "|" joins the entries. For example, "A|x,B|y" gives "|x|y" and then "x|y". Entries
		// without "|" are skipped.
		final boolean isCustomTabNum = "custom".equals(controller);
		if (isCustomTabNum && !"".equals(selected)) {
			// 如果是自选股
			final String[] userQuotes = selected.split(",");
			final StringBuilder contentString = new StringBuilder();
			for (String userQuote : userQuotes) {
				// 只取编码 去掉 名称
				final int indexOf = userQuote.indexOf("|");
				if (indexOf >= 0) {
					contentString.append(userQuote.substring(indexOf));
				}
			}

			userQuoteString = contentString.toString().replaceFirst("\\|", "");

		} else if ("list".equals(controller)) {
			userQuoteString = selected;
		}

		// Polling starts in onResume() and stops in onPause(), with a new UdpManager each time.
		pollingTask = new UdpManager(userQuoteString, null, requestHelper,
				handler);
		AppUtils.closeQuoteSocket();
		pollingTask.start();
	}

	@Override
	public final void onPause() {
		super.onPause();
		pollingTask.stop();
	}

	/**
	 * 清楚高亮背景
	 */
	public final void clearHighlights() {
		// Resets the favorite flag that updateItem sets on changed rows; PriceHandler calls this
		// for message 892.
		if (priceItems.size() > 0) {
			for (PriceData item : priceItems) {
				item.setFavorite(false);
			}
		}

		if (priceAdapter != null) {
			priceAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 重置列表高度
	 */
	public final void resizeLists() {
		// Skipped when the fragment has no activity, since the handler can still deliver 902 after
		// detaching.
		if (getActivity() != null) {
			listHigh.setVisibility(View.VISIBLE);

			final ViewGroup.LayoutParams priceLayoutParams = priceListView
					.getLayoutParams();
			// Each row is AppUtils.dpToPx(getActivity(), 35.0F) plus 1, times the item count. If AppUtils.dpToPx gives 70, then 10
			// items give 710.
			priceLayoutParams.height = (AppUtils.dpToPx(getActivity(), 35.0F) + 1)
					* priceItems.size();
			priceListView.setLayoutParams(priceLayoutParams);

			final ViewGroup.LayoutParams nameLayoutParams = nameListView
					.getLayoutParams();
			// The name list gets the same height so both columns stay row-aligned.
			nameLayoutParams.height = (AppUtils
					.dpToPx(getActivity(), 35.0F) + 1)
					* priceItems.size();
			nameListView.setLayoutParams(nameLayoutParams);

			priceAdapter.notifyDataSetChanged();
			nameAdapter.notifyDataSetChanged();
		}
	}

}
