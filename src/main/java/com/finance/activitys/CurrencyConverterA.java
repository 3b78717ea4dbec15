/*
 * Shows a list of RMB exchange rates and converts one amount across all of them. onCreate
 * registers MyReceiver for the rmbpricechange broadcast, binds RmbPriceAdapter to the list and
 * starts RmbPriceLoadTask to load the rates. Each broadcast carries an amount and a direction
 * flag; the receiver rewrites every entry in rates and asks the adapter to redraw. The receiver is
 * unregistered in onDestroy, pairing with its registration in onCreate.
 */
package com.finance.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.RmbPrice;
import com.privirel.finance.network.DataFetcher;
import com.privirel.finance.network.ProgressDialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.valrifen.finance.view.ExchangeDialog;

import java.util.List;

/**
 * 人民币牌价 主页面 1.展示取到的汇率价格，并为每行记录添加onItemClick监听
 */
public class CurrencyConverterA extends Activity {
	private ListView listView;
	/**
	 * Flag drawables for the currency rows, 21 in all.
	 */
	int[] flagIcons = { R.drawable.usa, R.drawable.gbp, R.drawable.eur,
			R.drawable.hkd, R.drawable.rub, R.drawable.jpy, R.drawable.mop,
			R.drawable.thb, R.drawable.krw, R.drawable.myr, R.drawable.twd,
			R.drawable.chf, R.drawable.sgd, R.drawable.sek, R.drawable.dkk,
			R.drawable.nok, R.drawable.cad, R.drawable.nzd, R.drawable.inr,
			R.drawable.aud, R.drawable.php };

	/**
	 * Rates shown by the list. MyReceiver updates these entries in place and then notifies the
	 * adapter.
	 */
	List<RmbPrice> rates;

	RmbPriceAdapter adapter;

	ProgressDialog progressDialog;

	private ProgressDialogHelper service;

	DataFetcher repository;
	LayoutInflater inflater;

	ExchangeDialog rateAdapter;

	/**
	 * Direction of the last conversion, taken from the exchange_bol extra. When true the amount is
	 * treated as RMB; when false it is treated as the foreign currency. It is reset to false when
	 * the rates are reloaded.
	 */
	boolean converting;

	private IntentFilter filter;
	private MyReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rmbprice_main);

		listView = (ListView) findViewById(R.id.listview);

		inflater = getLayoutInflater();

		receiver = new MyReceiver(this);
		filter = new IntentFilter();
		filter.addAction("android.intent.action.rmbpricechange");
		// From Android 13 a receiver registered at run time says whether other apps may reach it.
		if (Build.VERSION.SDK_INT >= 33)
			this.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		else
			this.registerReceiver(receiver, filter);
		// 初始化请求框和数据实体
		progressDialog = new ProgressDialog(this);
		service = new ProgressDialogHelper();
		repository = new DataFetcher();

		((Button) findViewById(R.id.backbtn))
				.setOnClickListener(new CurrencyConverterCloseListener(
						CurrencyConverterA.this));

		adapter = new RmbPriceAdapter(this);
		listView.setAdapter(adapter); // 绑定Adaptr
		listView.setOnItemClickListener(new CurrencyItemClickListener(this));

		refreshRates();
	}

	/**
	 * From Honeycomb on, AsyncTask runs tasks one at a time by default. The thread pool executor
	 * is chosen so the load can run beside other tasks; older releases use execute.
	 */
	private void refreshRates() {
		RmbPriceLoadTask task = new RmbPriceLoadTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { null, null });
		else
			task.execute(new Void[] { null, null });
	}

	/**
	 * The exchange button reloads the rates and resets the conversion direction.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange:
			refreshRates();
			converting = false;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		receiver = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * A static nested class that holds an explicit reference to the activity, which it reads and
	 * updates on each broadcast.
	 */
	public static class MyReceiver extends BroadcastReceiver {
		private CurrencyConverterA activity;

		public MyReceiver(final CurrencyConverterA activity) {
			this.activity = activity;
		}

		/** 当收到一个广播 会执行回调函数 onReceive */
		@Override
		public void onReceive(Context context, Intent intent) {
			String exchange1_num = intent.getExtras().getString("exchange1_num"); // 接收传过来的Intent
			intent.getExtras().getString("exchange2_num"); // 接收传过来的Intent
			this.activity.converting = intent.getExtras().getBoolean("exchange_bol");

			// a lone decimal point, like an empty amount, converts nothing
			if (exchange1_num != null && !"".equals(exchange1_num) && !".".equals(exchange1_num)) {
				// RMB to foreign: money = amount / 100 * rate, and rmb keeps the amount. With
				// amount 100 and rate 650, money is 650, formatted by Formats.twoDp.
				if (this.activity.converting) {
					Double money = Double.parseDouble(exchange1_num);
					for (int i = 0; i < this.activity.rates.size(); i++) {
						this.activity.rates.get(i)
								.setMoney(
										Formats.twoDp.format(money.doubleValue()
												/ 100.0D
												* this.activity.rates
														.get(i).getRate()));
						this.activity.rates.get(i)
								.setRmb(exchange1_num);
					}
				} else {
					// Foreign to RMB: money keeps the amount, and rmb = amount * 100 / rate. So
					// 100 at rate 650 gives 15.3846..., which is then formatted by Formats.twoDp.
					Double money = Double.parseDouble(exchange1_num);
					for (int i = 0; i < this.activity.rates.size(); i++) {
						this.activity.rates.get(i)
								.setMoney(exchange1_num);
						this.activity.rates
								.get(i)
								.setRmb(
										Formats.twoDp.format(money.doubleValue() * 100.0D
												/ this.activity.rates
														.get(i).getRate()));
					}
				}
				// Redraws the list only when an amount was converted.
				this.activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
