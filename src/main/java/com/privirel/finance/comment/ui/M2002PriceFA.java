package com.privirel.finance.comment.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.finance.activitys.PriceFA;
import com.privirel.finance.R;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Quote screen of this module, opened by the vote screen's btn_showk with the String extras code,
 * name, selected (market key), ex (market number) and decimal. It loads the product's quote into
 * the header and the two tabs, and "+自选" adds the product to the optional lists in prefs.
 */
public class M2002PriceFA extends FragmentActivity {
	SharedPreferences prefs;
	String productCode;
	String productName;
	String exchange;
	String optionalSelected;
	PriceData latestPrice;
	ProgressDialog loadingDialog;
	TabHost tabHost;
	View currentView;
	View previousView;
	private Handler handler = new PriceHandler(this);
	private DecimalFormat priceFormat;

	static Animation createInAnimation() {
		return PriceFA.createInAnimation();
	}

	static Animation createOutAnimation() {
		return PriceFA.createOutAnimation();
	}

	static void sendResult(M2002PriceFA activity, int what) {
		activity.sendHandlerMessage(what);
	}

	/** Safe from any thread: the code goes to the PriceHandler on the main looper. */
	void sendHandlerMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/** Runs on PriceLoadTask's thread; throws when the server gives no quote for the product. */
	void fetchData(String url) throws IOException {
		PriceData quote = new DataFetcher().fetchFirstQuote(url);
		if (quote.getPriceCode() == null) {
			throw new IOException("no quote from " + url);
		}
		latestPrice = quote;
	}

	void updatePrice(PriceData price) {
		// 912 also follows a failed load, when there is no quote yet.
		if (price == null) {
			return;
		}
		float updown = DataFetcher.parseFloatOrZero(price.getUpdown());
		int color = getResources().getColor(updown > 0 ? R.color.up_color
				: updown < 0 ? R.color.down_color : R.color.even_color);
		setText(R.id.price_last, format(price.getPriceLast()), color);
		setText(R.id.price_updown, priceFormat.format(updown), color);
		setText(R.id.price_updownrate, Formats.twoDp.format(DataFetcher.parseFloatOrZero(price.getUpdownPercent())) + "%", color);
		setText(R.id.price_time, "时间：" + DataFetcher.formatDateTime(price.getPriceQuoteTime()), color);
		setText(R.id.price_open, "开盘：" + format(price.getPriceOpen()), color);
		setText(R.id.price_high, "最高：" + format(price.getPriceHigh()), color);
		setText(R.id.price_low, "最低：" + format(price.getPriceLow()), color);
		setText(R.id.price_lastclose, "昨收：" + format(price.getPriceLastClose()), color);
	}

	private String format(String price) {
		return priceFormat.format(DataFetcher.parseFloatOrZero(price));
	}

	private void setText(int id, String text, int color) {
		TextView view = (TextView) findViewById(id);
		view.setText(text);
		view.setTextColor(color);
	}

	void handleLoadFailure() {
		Toast.makeText(getApplicationContext(), "数据加载失败，请稍候重试", Toast.LENGTH_SHORT).show();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_add:
			new AlertDialog.Builder(this).setMessage("添加" + productName + "到我的自选？")
					.setPositiveButton("确认", new AddOptionalClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this)).create().show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2002_price);
		Intent intent = getIntent();
		productCode = intent.getStringExtra("code");
		productName = intent.getStringExtra("name");
		optionalSelected = intent.getStringExtra("selected");
		exchange = intent.getStringExtra("ex");
		priceFormat = Formats.forDecimal(intent.getStringExtra("decimal"), Formats.twoDp);
		prefs = getSharedPreferences("optionaldata", MODE_PRIVATE);

		((TextView) findViewById(R.id.title)).setText(productName);
		findViewById(R.id.backbtn).setOnClickListener(new FinishClickListener(this));
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("quote").setIndicator("报价").setContent(R.id.tab_quote));
		tabHost.addTab(tabHost.newTabSpec("detail").setIndicator("详情").setContent(R.id.tab_detail));
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		loadingDialog = new ProgressDialog(this);
		// The header quote as PriceFA loads it.
		new PriceLoadTask(this).execute(PriceFA.customQuoteUrl(this, optionalSelected, productCode));
	}
}
