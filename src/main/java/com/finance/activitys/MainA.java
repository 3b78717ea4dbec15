/*
 * Main container that builds five tabs from tabClasses and three parallel resource arrays, then
 * starts background work: a server time sync over two URLs, an update check and the price alert
 * service. The tab host is kept in a static field so the static show methods can switch tabs
 * without an instance. Those methods need onCreate to have run first. Leaving by the back key
 * takes two presses within two seconds.
 */
package com.finance.activitys;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;
import com.privirel.finance.m1006.view.M1006FA;
import com.privirel.finance.services.AlertPriceS;
import com.finance.sync.ServerTimeSyncTask;
import com.privirel.finance.network.MainActivity;

public class MainA extends TabActivity {
	/**
	 * Order matters: entry i is paired with tabNames[i], tabTitles[i] and tabIcons[i], and the
	 * show methods rely on tabs 1 to 4 sitting at these positions.
	 */
	private Class[] tabClasses = { Tab_HomeA.class, Tab_PriceListA.class, Tab_NewsA.class,M1006FA.class,
			Tab_Customs.class };
	private String[] tabNames;
	private String[] tabTitles;
	private TypedArray tabIcons;
	private long lastBackPressTime;

	/**
	 * tabHost is null until some MainA.onCreate sets it, so calling this earlier throws a
	 * NullPointerException.
	 */
	public static void showQuotesTab() {
		tabHost.setCurrentTab(1);
	}

	public static void showNewsTab() {
		tabHost.setCurrentTab(2);
	}

	public static void showThirdTab(){
		tabHost.setCurrentTab(3);
	}
	
	public static void showServiceTab() {
        tabHost.setCurrentTab(4);
    }
	@Override
	public void onBackPressed() {
		// The first press records the uptime and shows a toast. A second press under 2000 ms later
		// exits; a slower one restarts the window. For example, presses at 1000 and 2500 exit,
		// while presses at 1000 and 3500 just reset the time to 3500.
		if (this.lastBackPressTime == 0L) {
			this.lastBackPressTime = SystemClock.uptimeMillis();
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
		} else {
			if (SystemClock.uptimeMillis() - this.lastBackPressTime < 2000) {
				finish();
				super.onBackPressed();
			} else {
				this.lastBackPressTime = SystemClock.uptimeMillis();
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
			}
		}
	}

	View currentView;
	View lastView;
	static TabHost tabHost;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);
		tabTitles = getResources().getStringArray(R.array.a1001_tabs_name);
		tabNames = getResources().getStringArray(R.array.a1001_tabSpec);
		tabIcons = getResources().obtainTypedArray(R.array.a1001_tabSpecImgs);

		tabHost = getTabHost();
		TabHost.TabSpec tabSpec;
		View view;
		// The bound of 5 requires tabClasses and each resource array to hold at least five
		// entries; otherwise indexing throws.
		for (int i = 0; i < 5; i++) {
			// 实例化每个Tab页
			Intent intent = new Intent(this, tabClasses[i]);
			// 实例化TabHost是一个Tab标签，这是设置标签的名字
			tabSpec = tabHost.newTabSpec(tabNames[i]);
			// A new indicator view is inflated for each tab because a single view cannot be
			// attached to more than one parent.
			view = LayoutInflater.from(this).inflate(
					R.layout.mainactivity_tabindicator, null);
			((ImageView) view.findViewById(R.id.img)).setImageDrawable(tabIcons.getDrawable(i));
			((TextView) view.findViewById(R.id.titletab)).setText(tabTitles[i]);
			tabSpec = tabSpec.setIndicator(view).setContent(intent);
			tabHost.addTab(tabSpec);
		}
		// 使其默认选择
		tabHost.setCurrentTab(0);
		// 设置当Tab被点击时的事件
		tabHost.setOnTabChangedListener(new MainTabListener(this));
		String[] urls = { "http://app.finance.example/client/ht/setAppLaunch.html",
				"http://app.finance.example/client/ht/app_advert.html" };
		ServerTimeSyncTask syncTask = new ServerTimeSyncTask(this);

		// From Honeycomb on, execute runs tasks one at a time on a single thread. The thread pool
		// executor lets this sync run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);//3.0及以上版本
		} else {
			syncTask.execute(urls);//3.0以下版本
		}
		new MainActivity().checkUpdate(this, false);
		// 开启价格预警后台服务
		startService(new Intent(this, AlertPriceS.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent); // 非常重要,如果没有设置,以后获得的intent还是原来的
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
}
