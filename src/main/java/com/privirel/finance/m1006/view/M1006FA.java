/*
 * Shows an economic calendar: a horizontal strip of 20 days around today, a month button that
 * opens a date picker, a published/pending filter and a pull-to-refresh list. Date changes from
 * the strip, the picker and restored state all end in the date field and loadData, which starts a
 * CalendarLoadTask for that date. CalendarHandler and the listener classes work directly on this
 * activity's package-private fields. filterItems turns the loaded countries into items for
 * CalendarAdapter according to showPublished. UI updates are posted as numbered messages to the
 * handler, so they run after the current step.
 */
package com.privirel.finance.m1006.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.AppUtils;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;
import com.privirel.finance.model.SettingsItem;
import com.privirel.finance.m1006.data.CountryFlagMap;
import com.privirel.finance.util.AdOpener;
import com.privirel.finance.util.DataHelper;
import com.privirel.finance.network.NetworkChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 财经日历
 */
public class M1006FA extends FragmentActivity implements
		OnRefreshListener {
	
	/**
	 * Created along with the activity, so it is bound to the thread that creates activities; every
	 * sendMessage and sendEmptyMessage below goes through it.
	 */
	final Handler handler = new CalendarHandler(this);
	HorizontalScrollView markScroll;
	RadioGroup markRadioGroup;
	ListView listView;
	List<SettingsItem> countries;
	CountryFlagMap countryData;
	List<Map<String, Object>> items;
	LayoutInflater inflater;
	Button searchButton;
	int year;
	int month;
	int day;
	int selectedIndex = -1;
	ProgressBar progressBar;
	/**
	 * One strip button per entry of days, in the same order.
	 */
	int[] dayTextIds = { R.id.text1, R.id.text2, R.id.text3, R.id.text4,
			R.id.text5, R.id.text6, R.id.text7, R.id.text8, R.id.text9,
			R.id.text10, R.id.text11, R.id.text12, R.id.text13, R.id.text14,
			R.id.text15, R.id.text16, R.id.text17, R.id.text18, R.id.text19,
			R.id.text20 };

	private String[] weekNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	
	private Calendar today;

	SwipeRefreshLayout swipeRefresh;

	/**
	 * Filled once in onCreate: index i holds today plus i - 9 days, so index 9 is today.
	 */
	ArrayList<Calendar> days = new ArrayList<Calendar>();
	/**
	 * While true, selectDay takes year, month and day from the chosen strip entry; the date picker
	 * sets it false for dates off the strip.
	 */
	boolean fromNavigation = true;
	float windowWidth;
	private RadioGroup typeRadioGroup;
	/**
	 * Currently shown date as yyyy-MM-dd; each reload path compares against it first, so an
	 * unchanged date loads nothing.
	 */
	String date = "";
	DataHelper helper = new DataHelper();
	private Tracker analyticsTracker;

	/** 是否显示已发布信息 */
	boolean showPublished = true;

	int grayColor = Color.argb(255, 116, 116, 116);

	String[] monthNames = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
			"十月", "十一月", "十二月" };

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_calendar);
		Display display = getWindowManager().getDefaultDisplay();
		// Screen width in pixels, used by scrollOffset to centre strip items.
		windowWidth = display.getWidth();
		markScroll = (HorizontalScrollView) findViewById(R.id.marklist_hsv);
		markRadioGroup = (RadioGroup) findViewById(R.id.marklist_rg);
		markRadioGroup.setOnCheckedChangeListener(new CalendarRadioListener(this));
		listView = (ListView) findViewById(R.id.callistview);
		searchButton = (Button) findViewById(R.id.searchbtn);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		countryData = new CountryFlagMap();

		today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH);
		day = today.get(Calendar.DAY_OF_MONTH);
		
		date = formatDate(year, month, day);

		// Each getInstance starts from the current time, so the entries differ only by their day
		// offset.
		for (int i = 0; i < 20; i++) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, i - 9);
			days.add(calendar);
		}
		for (int i = 0; i < 20; i++) {
			RadioButton radioButton = (RadioButton) findViewById(dayTextIds[i]);
			int day = days.get(i).get(Calendar.DAY_OF_MONTH);
			int weekDay = days.get(i).get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 for Sunday to 7, hence the - 1 into weekNames.
			radioButton.setText(day + "\n" + weekNames[weekDay - 1]);
		}

		// Posted rather than run directly, these set the month label and scroll the strip to today
		// once onCreate has returned.
		sendMessage(896, date);
		sendEmptyMessage( 897);
		
		//下拉刷新
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.hong_q,
				R.color.white_notfull, R.color.hong_q,
				R.color.white_notfull);
		typeRadioGroup = (RadioGroup) findViewById(R.id.login_type_rg);
		typeRadioGroup.setOnCheckedChangeListener(new ReleaseFilterListener(this));
		CalendarAdapter adapter = new CalendarAdapter(this);
		listView.setAdapter(adapter);
		// Restores the date shown before recreation and relabels the month button for it.
		if (savedInstanceState != null) {
			date = savedInstanceState.getString("date");
			sendMessage(896, date);
		}
		// Loads whichever date ended up in date, the restored one or today.
		loadData(date);
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh reloads the current date; on the offline path, message 899 stops the
		// spinner.
		loadData(date);
	}

	void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	void sendMessage(int what, String date) {
		// obtainMessage takes a Message from the handler's pool; obj carries the date string.
		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = date;
		handler.sendMessage(message);
	}

	/**
	 * 将年月日拼成yyyy-mm-dd形式字符串
	 */
	static String formatDate(int year, int month, int day) {
		// month is zero-based as in Calendar: month 8 and day 5 become "-09-05", and month 9
		// becomes "-10" with no padding.
		String date = "";
		if (month < 9) {
			date += year + "-0" + (month + 1);
		} else {
			date += year + "-" + (month + 1);
		}
		if (day < 10) {
			date += "-0" + day;
		} else {
			date += "-" + day;
		}
		return date;
	}

	/**
	 * Gives the scroll x that centres strip item index - 1: items are 50 dp wide, that item's
	 * centre lies at itemWidth * index - itemWidth / 2, and half the window width is subtracted.
	 * With 100 px items, a 720 px window and index 10: 1000 - 50 - 360 = 590. Results at or below
	 * 0 clamp to the left edge.
	 */
	int scrollOffset(int index) {
		float itemWidth = AppUtils.dpToPx(M1006FA.this,50);
		float offset = itemWidth * index - itemWidth / 2 - windowWidth / 2;
		if (offset > 0) {
			return (int) offset;
		} else {
			return 0;
		}
	}

	void selectDay(int index) {
		// Negative indexes are ignored; otherwise data reloads only when the resulting date
		// differs from the shown one.
		if (index >= 0 ) {
			Calendar calendar = days.get(index);
			if (fromNavigation) {
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
			}
			String oldDate = formatDate(year, month, day);
			if (!oldDate.equals(date)) {
				date = formatDate(year, month, day);
				loadData(date);
				sendMessage( 896, date);
			}
		}
	}

	/**
	 * 根据所选日期加载数据
	 */
	final void loadData(String date) {
		// A new task for every call, since an AsyncTask instance can be executed only once.
		CalendarLoadTask calendarLoadTask = new CalendarLoadTask(this);
		if (NetworkChecker.isNetworkAvailable(this)) {
			// From API 11, plain execute runs tasks one after another, so the thread pool lets
			// loads run side by side; the date is the first parameter.
			if (Build.VERSION.SDK_INT >= 11) {
				calendarLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, date, null, null);
			} else {
				calendarLoadTask.execute(date, null, null);
			}
		} else {
			// Offline, 899 stops the refresh spinner, hides the progress bar and shows a network
			// warning.
			sendEmptyMessage( 899);
		}
	}

	/**
	 * 根据是否为已发布过滤信息
	 */
	public final void filterItems() {
		// Nothing loaded yet shows the no-information toast, and the adapter is still notified
		// below.
		if (countries == null) {
			sendEmptyMessage( 901);
		} else {
			// A new list on every call; the getters map to row keys as listed, for example
			// getPriceTo to Actual and getCode to Time.
			items = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < countries.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				SettingsItem item = countries.get(i);
				// An Actual value of "待公布" marks an item not yet released: published mode keeps
				// every other item, pending mode keeps only those.
				if (showPublished) {
					if (!"待公布".equals(item.getPriceTo())) {
						map.put("Country", item.getName());
						map.put("Item", item.getMarket());
						map.put("Importance", item.getUnit());
						map.put("LastValue", item.getRemark());
						map.put("Prediction", item.getPriceFrom());
						map.put("Actual", item.getPriceTo());
						map.put("Time", item.getCode());
						items.add(map);
					}
				} else {
					if ("待公布".equals(item.getPriceTo())) {
						map.put("Country", item.getName());
						map.put("Item", item.getMarket());
						map.put("Importance", item.getUnit());
						map.put("LastValue", item.getRemark());
						map.put("Prediction", item.getPriceFrom());
						map.put("Actual", item.getPriceTo());
						map.put("Time", item.getCode());
						items.add(map);
					}
				}
			}
			if (showPublished) {
				// Published rows are shown in the reverse of the loaded order.
				Collections.reverse(items);
			}
		}
		((CalendarAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	public void onClick(View v) {
		// Dispatches by view id: the ad button, the month button, which opens a picker preset to
		// the stored year, month and day, and the published toggle.
		switch (v.getId()) {
		case R.id.openAD:
			MobclickAgent.onEvent(this,
					"advert_calendar_left");
			AdOpener adOpener = new AdOpener();
			adOpener.open(M1006FA.this, null, null);
			break;
		case R.id.searchbtn:
			new DatePickerDialog(this, new CalendarDateListener(this), year, month,
					day).show();
			break;
		case R.id.btn_choose:
			// The flag and label always flip, but the list is refiltered only when the network is
			// available.
			showPublished = !showPublished;
			((Button) findViewById(R.id.btn_choose)).setText((showPublished) ? "已发布" : "未发布");
			if (NetworkChecker.isNetworkAvailable(this)) {
				sendEmptyMessage( 902);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// analyticsTracker is set in onStart, which runs before every onResume.
		analyticsTracker.sendEvent("CalendarA", "CalendarA_click",
				"CalendarA_click", 0L);
	}

	@Override
	public void onBackPressed() {
		// Back presses go to the activity that embeds this one.
		Activity parent = getParent();
		parent.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can reopen on the same date.
		outState.putString("date", date);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		analyticsTracker = EasyTracker.getTracker();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
