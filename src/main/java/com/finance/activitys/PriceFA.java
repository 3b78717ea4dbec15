/*
 * Shows one instrument's quote header with three tabs (time line, K line, tick), and lets the user
 * add it to the customs list or set a price alert. onCreate builds a first PriceData from the
 * launching intent's extras, shows it, hands the same extras to each tab fragment, and posts 914
 * to reload the quote. A quote from the signed custom.php reload goes to the handler as 912, and a
 * pushed one from onUdpMessage as 913, rather than being shown directly. currentPrice holds the
 * quote shown last and feeds the alert screen.
 */
package com.finance.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.finance.listener.ProgressCallback;
import com.finance.listener.UdpListener;
import com.privirel.finance.R;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;
import com.privirel.finance.news.KLineFragment;
import com.privirel.finance.news.TickFragment;
import com.privirel.finance.news.TimeLineFragment;

import java.text.DecimalFormat;

/**
 * 行情详情：报价头部，分时、K线、分笔三个标签页，加自选和价格预警。
 * The extras it is opened with are handed to the three fragments as their arguments; only the
 * shown tab's fragment is attached, so only one subscribes to the quote push at a time.
 */
public class PriceFA extends FragmentActivity implements UdpListener, ProgressCallback {
	TabHost tabHost;
	View currentView;
	View lastView;

	SharedPreferences prefs;
	/** The product code, its exchange key and its name, as added to the customs list. */
	String customCode;
	String market;
	String customName;

	Handler handler = new PriceMessageHandler(this);
	PriceData currentPrice;

	private String decimal;
	private DataFetcher parser = new DataFetcher();
	private ProgressBar progressBar;
	private TextView priceView, updownView, updownRateView, openView, highView, lowView,
			lastCloseView, timeView;

	/**
	 * Alpha goes from 0.5 to 1 over 200 ms, starting slowly and speeding up; the reverse of
	 * createOutAnimation.
	 */
	public static Animation createInAnimation() {
		Animation fadeIn = new AlphaAnimation(0.5F, 1.0F);
		fadeIn.setDuration(200L);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		return fadeIn;
	}

	public static Animation createOutAnimation() {
		Animation fadeOut = new AlphaAnimation(1.0F, 0.5F);
		fadeOut.setDuration(200L);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		return fadeOut;
	}

	/** Posts what to the handler; called from worker threads. */
	void sendMessage(int what) {
		// The handler was created with this activity, so the message is handled on that thread,
		// whichever thread calls this.
		handler.sendEmptyMessage(what);
	}

	/** The signed custom.php request for one instrument's quote, as the optional list asks the quote server. */
	public static String customQuoteUrl(Context context, String market, String code) {
		// Current Unix seconds plus the "unixtimedif" offset from "htsetting" (0 if unset); for
		// example, 1000 s with an offset of 30 gives "1030". The int cast truncates.
		String time = String.valueOf((int) (System.currentTimeMillis() / 1000L
				+ context.getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0)));
		// Order matters: "PA_CUSTOMS" becomes market|code, then every "|" in the URL is encoded as
		// %7C, then the time and key are filled in. The key is the MD5 hex of "custom", the
		// trimmed time and the token-key text, so it must use the same time value as the time
		// parameter.
		return "http://market.example/custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=YOUR_MARKET_TOKEN&key=PA_KEY"
				.replaceFirst("PA_CUSTOMS", market + "|" + code).replace("|", "%7C")
				.replaceFirst("PA_TIME", time)
				.replaceFirst("PA_KEY", AppUtils.md5Hex("custom" + AppUtils.signatureTime(time) + "YOUR_MARKET_TOKENYOUR_MARKET_KEY"));
	}

	/**
	 * Message 914: reloads the header quote from the server on a worker thread. A quote that comes
	 * back becomes currentPrice and is shown through 912; otherwise the header keeps what it has.
	 */
	void reloadQuote() {
		// The URL is built on the calling thread before the worker starts, so the signed time is
		// when the reload was asked for.
		final String url = customQuoteUrl(this, market, customCode);
		new Thread() {
			@Override
			public void run() {
				PriceData quote = parser.fetchFirstQuote(url);
				// Only a quote whose code equals customCode is taken; any other result is dropped.
				if (customCode.equals(quote.getPriceCode())) {
					quote.setPriceName(customName);
					currentPrice = quote;
					sendMessage(912);
				}
			}
		}.start();
	}

	/** Shows the quote in the header, coloured by its change, and keeps it as currentPrice. */
	void updatePrice(PriceData price) {
		// Kept first, so the alert button sends the same values the header shows.
		currentPrice = price;
		// The price fields use the format chosen from decimal; the change percent always uses
		// Formats.twoDp.
		DecimalFormat df = Formats.forDecimal(decimal, Formats.fourDp);
		float updown = DataFetcher.parseFloatOrZero(price.getUpdown());
		// The colour follows the sign of the change: "-1.25" gives down_color, "0" gives
		// even_color, and any positive value gives up_color.
		int color = getResources().getColor(updown > 0 ? R.color.up_color
				: updown < 0 ? R.color.down_color : R.color.even_color);
		priceView.setText(format(df, price.getPriceLast()));
		priceView.setTextColor(color);
		updownView.setText(format(df, price.getUpdown()));
		updownView.setTextColor(color);
		// format returns "" for a missing rate, so the field then shows just "%".
		updownRateView.setText(format(Formats.twoDp, price.getUpdownPercent()) + "%");
		updownRateView.setTextColor(color);
		openView.setText(format(df, price.getPriceOpen()));
		highView.setText(format(df, price.getPriceHigh()));
		lowView.setText(format(df, price.getPriceLow()));
		lastCloseView.setText(format(df, price.getPriceLastClose()));
		timeView.setText(DataFetcher.formatTime(price.getPriceQuoteTime()));
	}

	private static String format(DecimalFormat df, String value) {
		// Null or empty text gives "" rather than a formatted number, so a missing extra leaves
		// its field blank.
		return value == null || "".equals(value) ? "" : df.format(DataFetcher.parseFloatOrZero(value));
	}

	@Override
	public void onUdpMessage(String message) {
		// A null parse result and quotes for any other code are skipped.
		PriceData quote = parser.parseQuote(message);
		if (quote != null && customCode.equals(quote.getPriceCode())) {
			quote.setPriceName(customName);
			// obtainMessage takes a pooled Message and carries the quote as its obj for 913.
			Message msg = handler.obtainMessage(913, quote);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onBegin() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onEnd() {
		progressBar.setVisibility(View.GONE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addbtn:
			// The confirmation names the instrument; the positive button's PriceDialogListener
			// gets this activity.
			new AlertDialog.Builder(this).setMessage("添加 " + customName + " 到我的自选？")
					.setPositiveButton("确定", new PriceDialogListener(this))
					.setNegativeButton("取消", new CloseDialogListener(this)).show();
			break;
		case R.id.alertbtn:
			// The alert screen receives the exchange key as "ex". currentPrice is set by
			// updatePrice in onCreate, and a reload only replaces it with a matching quote, so it
			// is not null here.
			Intent intent = new Intent(this, AlertPriceA.class);
			intent.putExtra("code", customCode);
			intent.putExtra("ex", market);
			intent.putExtra("name", customName);
			intent.putExtra("df", decimal);
			intent.putExtra("price", currentPrice.getPriceLast());
			intent.putExtra("change", currentPrice.getUpdown());
			intent.putExtra("change100", currentPrice.getUpdownPercent());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pricefa);
		// These are the same "optionaldata" prefs that Tab_OptionalA reads its saved lists from.
		prefs = getSharedPreferences("optionaldata", Context.MODE_PRIVATE);

		Intent intent = getIntent();
		customCode = intent.getStringExtra("code");
		customName = intent.getStringExtra("name");
		// "selected" always holds the exchange key; "ex" is a market number on some paths.
		market = intent.getStringExtra("selected");
		// Null if the extra is absent; it is passed unchanged to Formats.forDecimal.
		decimal = intent.getStringExtra("decimal");

		findViewById(R.id.backbtn).setOnClickListener(new PriceCloseListener(this));
		((TextView) findViewById(R.id.title)).setText(customName);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		priceView = (TextView) findViewById(R.id.price_last);
		updownView = (TextView) findViewById(R.id.price_updown);
		updownRateView = (TextView) findViewById(R.id.price_updownrate);
		openView = (TextView) findViewById(R.id.price_open);
		highView = (TextView) findViewById(R.id.price_high);
		lowView = (TextView) findViewById(R.id.price_low);
		lastCloseView = (TextView) findViewById(R.id.price_lastclose);
		timeView = (TextView) findViewById(R.id.price_time);

		// The header is filled from the extras before any network call, so values show at once.
		PriceData price = new PriceData();
		price.setPriceCode(customCode);
		price.setPriceName(customName);
		price.setPriceTTJmid(market);
		price.setPriceDate(decimal);
		price.setPriceLast(intent.getStringExtra("last"));
		price.setPriceOpen(intent.getStringExtra("open"));
		price.setPriceHigh(intent.getStringExtra("high"));
		price.setPriceLow(intent.getStringExtra("low"));
		price.setPriceLastClose(intent.getStringExtra("lastclose"));
		price.setUpdown(intent.getStringExtra("updown"));
		price.setUpdownPercent(intent.getStringExtra("updownrate"));
		price.setPriceQuoteTime(intent.getStringExtra("time"));
		// updatePrice also sets currentPrice, which the alert button reads.
		updatePrice(price);

		FragmentTabHost host = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTab; realtabcontent is the container that holds the shown
		// tab's fragment.
		host.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The one Bundle of all launching extras goes to all three tabs, so code, name, selected
		// and decimal reach each fragment.
		Bundle args = intent.getExtras();
		host.addTab(host.newTabSpec("time").setIndicator("分时"), TimeLineFragment.class, args);
		host.addTab(host.newTabSpec("kline").setIndicator("K线"), KLineFragment.class, args);
		host.addTab(host.newTabSpec("tick").setIndicator("分笔"), TickFragment.class, args);
		tabHost = host;
		tabHost.setOnTabChangedListener(new TabChangeAnimListener(this));

		// Posted rather than called, so the reload starts after onCreate returns.
		sendMessage(914);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The tabs' fragments hold the arguments of the quote shown, so another quote (an alert
		// notification's) starts the screen over.
		finish();
		// The copy has its flags set to 0, so the restart does not repeat the launch flags of the
		// intent delivered here.
		startActivity(new Intent(intent).setFlags(0));
	}
}
