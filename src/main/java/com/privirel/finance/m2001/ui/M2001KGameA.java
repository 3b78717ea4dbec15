/*
 * Runs a K-line trading game: a chart is fetched in the background, and the player goes fully long
 * or short and later closes, compounding the account from baseAmount. fetchData starts
 * LoadDataTask, loadKline fills klines, codeName, klineType and decimal through KlineFetcher, and
 * the two callbacks post 292 and 293 to GameHandler. quoteReady gates each trade: onItemLoaded
 * sets it, and opening or closing a position clears it.
 */
package com.privirel.finance.m2001.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.KGData;
import com.privirel.finance.m2001.callback.DataReadyListener;
import com.privirel.finance.m2001.callback.KlineItemListener;
import com.privirel.finance.m2001.model.KlineResponse;
import com.privirel.finance.m2001.net.KlineFetcher;
import com.privirel.finance.network.NetworkChecker;
import com.privirel.finance.network.ProgressDialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class M2001KGameA extends Activity implements KlineItemListener, DataReadyListener
{
	boolean screenshotSaved;
	/** 初始资金，默认为100000 */
	int baseAmount = 100000;
	/** 是否可以报价 */
	private boolean quoteReady;
	String resultText;
	/** K线名称 */
	String codeName;
	String screenshotPath;
	/** K线类型 */
	String klineType;
	/** K线精度 */
	String decimal;
	/** 数据集合 */
	List<KGData> klines;
	/** 当前仓位 buy = 1, sell = 2, none = 0 */
	int position;
	/** 入市价格 */
	float entryPrice;
	/** 当前价格 */
	float currentPrice;
	/** 帐户结存 */
	int amount;
	/** 帐户浮动结存 */
	int finalAmount;
	/** 盈亏百分比 */
	float profitRate;

	/** 买入按钮 */
	private Button buyButton;
	/** 卖出按钮 */
	private Button sellButton;
	/** 帐户仓位 */
	private TextView positionText;
	/** 帐户盈亏 */
	TextView profitText;

	IndicatorChartView klineView;// K线图

	private LinearLayout klineLayout;// K线图layout

	private ProgressDialogHelper store;

	DecimalFormat percentFormat = Formats.fourDp;

	/** 主线程处理器 */
	private Handler handler = new GameHandler(this);

	ProgressDialog progressDialog;

	void sendHandlerMessage(int what)
	{
		handler.sendEmptyMessage(what);
	}

	/**
	 * 从服务器获取数据
	 */
	final void fetchData(final String items, final String index, final String caption)
	{
		// Without a connection, only a toast is shown and nothing is loaded.
		if (NetworkChecker.isConnected(this))
		{
			AsyncTask<String, Void, Void> task = new LoadDataTask(this);
			// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor.
			// Naming the thread pool lets this load run beside other tasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items, index, caption);
			else
				task.execute(items, index, caption);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "网络差，无法加载数据...", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 平仓
	 */
	final void closePosition()
	{
		// Does nothing unless a quote has arrived since the last trade action, so a close needs a
		// fresh bar just like an open.
		if (quoteReady)
		{
			buyButton.setVisibility(View.VISIBLE);
			buyButton.setText(getResources().getString(R.string.labe21));

			sellButton.setVisibility(View.VISIBLE);
			sellButton.setText(getResources().getString(R.string.labe22));

			positionText.setTextColor(getResources().getColor(R.color.white));
			positionText.setText("没有仓位");

			if (position == 1)
				klineView.markTrade(4);
			else if (position == 2)
				klineView.markTrade(3);

			if (entryPrice != 0)
			{
				// 确认收益
				float net = (currentPrice - entryPrice) / entryPrice;
				// An amount of 0 means no trade has been closed yet, so baseAmount is the stake;
				// otherwise the last balance compounds. For example, a long from 10 to 11 gives
				// net 0.1 and amount 1.1 × 100000 = 110000, while a short over the same move gives
				// 90000. The int cast drops fractions.
				if (amount == 0)
				{
					if (position == 1)
						amount = (int) ((net + 1.0f) * baseAmount);
					else if (position == 2)
						amount = (int) ((1.0f - net) * baseAmount);
				}
				else if (position == 1)
					amount = (int) ((net + 1.0f) * amount);
				else if (position == 2)
					amount = (int) ((1.0f - net) * amount);

				// The rate is measured against baseAmount, not the previous balance. Zero counts
				// as a gain and shows red, while losses show green.
				profitRate = (float) (amount - baseAmount) / baseAmount;
				if (profitRate > 0 || profitRate == 0)
					profitText.setTextColor(getResources().getColor(R.color.red));
				else
					profitText.setTextColor(getResources().getColor(R.color.green));

				profitText.setText(percentFormat.format(profitRate * 100) + "%");
			}

			position = 0;
			quoteReady = false;
		}
	}

	/**
	 * 加载K线数据
	 */
	final synchronized void loadKline()
	{
		// Exceptions are swallowed, and synchronized lets only one load at a time write these
		// fields. klines is assigned first, so a reply without kline info still replaces it
		// (possibly with null) while the three info fields keep their old values.
		try
		{
			KlineResponse data = KlineFetcher.fetch();
			klines = data.getKlineList();

			codeName = data.getKline().getCodeName();// 代码名称
			klineType = data.getKline().getKlineType();// 类型
			decimal = data.getKline().getDecimal();// 精度
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 按当前价格计算持仓的浮动盈亏
	 */
	final void updateFloatingProfit()
	{
		// Uses the same formula as closePosition, but writes the unrealised result to finalAmount
		// and leaves amount as the realised balance.
		if (entryPrice != 0)
		{
			finalAmount = Integer.parseInt("" + amount);
			float net = (currentPrice - entryPrice) / entryPrice;
			if (finalAmount == 0)
			{
				if (position == 1)
					finalAmount = (int) ((net + 1.0f) * baseAmount);
				else if (position == 2)
					finalAmount = (int) ((1.0f - net) * baseAmount);
			}
			else if (position == 1)
				finalAmount = (int) ((net + 1.0f) * amount);
			else if (position == 2)
				finalAmount = (int) ((1.0f - net) * amount);

			profitRate = (float) (finalAmount - baseAmount) / baseAmount;
			if (profitRate > 0 || profitRate == 0)
				profitText.setTextColor(getResources().getColor(R.color.red));
			else
				profitText.setTextColor(getResources().getColor(R.color.green));

			profitText.setText(percentFormat.format(profitRate * 100) + "%");
		}
	}

	/**
	 * 获取SD卡路径，没有SD卡时返回空字符串
	 */
	final String getSdCardPath()
	{
		File file = null;
		// An unmounted card gives an empty string and a toast, so callers get "" instead of a
		// path.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			file = Environment.getExternalStorageDirectory();
		}
		String path;
		if (file == null)
		{
			Toast.makeText(this, "没有查找到SD卡", Toast.LENGTH_SHORT).show();
			path = "";
		}
		else
		{
			path = file.toString();
		}
		return path;
	}

	/**
	 * 回调方法，参数为K线数据
	 */
	@Override
	public final void onItemLoaded(KGData item)
	{
		// quoteReady is set before posting, which allows one trade action; the bar travels in obj
		// under what 292.
		quoteReady = true;
		Message message = handler.obtainMessage();
		message.obj = item;
		message.what = 292;
		handler.sendMessage(message);
	}

	/**
	 * 回调方法，当K线数据已加载完成的时候执行
	 */
	@Override
	public final void onDataReady()
	{
		// A null or empty list sends nothing, so 293 follows only a load that produced bars.
		if (klines != null && klines.size() > 0)
		{
			sendHandlerMessage(293);
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.buy:
			// A press while flat opens a long at the low of the bar that markTrade(1) returns.
			// While short, this button is the visible close button.
			if (position == 0)
			{
				if (quoteReady)
				{
					buyButton.setVisibility(View.INVISIBLE);

					sellButton.setVisibility(View.VISIBLE);
					sellButton.setText("平仓");

					position = 1;
					KGData data = klineView.markTrade(1);
					if (data != null)
					{
						// A null bar from markTrade leaves entryPrice at its earlier value.
						entryPrice = Float.parseFloat(data.getLow());
					}
					positionText.setTextColor(getResources().getColor(R.color.red));
					positionText.setText("全仓做多");

					quoteReady = false;
				}
			}
			else
			{
				closePosition();
			}
			break;
		case R.id.sell:
			if (position == 0)
			{
				if (quoteReady)
				{
					buyButton.setVisibility(View.VISIBLE);
					sellButton.setVisibility(View.INVISIBLE);

					buyButton.setText("平仓");

					position = 2;
					KGData data = klineView.markTrade(2);
					if (data != null)
					{
						// A short enters at the bar's high, while a long enters at its low.
						entryPrice = Float.parseFloat(data.getHigh());
					}
					positionText.setTextColor(getResources().getColor(R.color.green));
					positionText.setText("全仓做空");

					quoteReady = false;
				}
			}
			else
			{
				closePosition();
			}
			break;
		case R.id.backbtn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.kgame);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		findViewById(R.id.layout_all);

		buyButton = (Button) findViewById(R.id.buy);
		sellButton = (Button) findViewById(R.id.sell);

		this.getWindow().getDecorView();
		klineLayout = (LinearLayout) findViewById(R.id.klinelayout);
		klineView = new IndicatorChartView(this);
		klineLayout.addView(klineView);

		store = new ProgressDialogHelper();
		progressDialog = new ProgressDialog(this);

		profitText = (TextView) findViewById(R.id.tv_01);
		positionText = (TextView) findViewById(R.id.tv_02);

		// PlayNextClickListener writes this flag as true. Until then, every start shows the start
		// dialog, and loading begins only after one of its buttons is pressed.
		SharedPreferences sp = getSharedPreferences("tlogin_config", MODE_PRIVATE);
		boolean firstStart = sp.getBoolean("m2001_startdialog", false);
		if (firstStart)
		{
			fetchData(null, null, null);
		}
		else
		{
			final StartDialog startDialog = new StartDialog(this, R.style.M2001EndDialog);
			// Because the dialog cannot be cancelled, back or an outside touch cannot close it,
			// and leaving always goes through a button that starts the load.
			startDialog.setCancelable(false);
			startDialog.show();

			Button btnPlayNext = (Button) startDialog.findViewById(R.id.m2001_btn_playnext);
			btnPlayNext.setOnClickListener(new PlayNextClickListener(this, startDialog));

			Button btnExit = (Button) startDialog.findViewById(R.id.m2001_btn_exit);
			btnExit.setOnClickListener(new ExitClickListener(this, startDialog));
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
