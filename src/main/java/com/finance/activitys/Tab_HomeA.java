/*
 * Home tab screen: onCreate sets up a chart pager and gives the ad ticker slide-up animations,
 * onResume fills that ticker once from the "htsetting" preferences, and onClick maps each clicked
 * view's id to an action. That action is a tab switch on MainA, a new activity, a web page, the
 * app market or a call dialog. Analytics events go through the tracker fetched in onStart, so
 * click handling relies on onStart having run first. urlList and adViewList get one entry per ad
 * in the same order as the flipper's children, so a child index selects both the link and the
 * title.
 */
package com.finance.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.privirel.finance.R;
import com.privirel.finance.m2001.ui.M2001KGameA;
import com.privirel.finance.consult.ui.LoginActivity;
import com.privirel.finance.network.AppInfo;
import com.privirel.finance.network.WebPageLauncher;
import com.privirel.finance.pager.ChartPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页Activity
 */
public class Tab_HomeA extends FragmentActivity{

	private ViewPager viewPager;
	private ChartPagerAdapter pagerAdapter;
	private ViewFlipper viewFlipper; // 循环播放的广告条
	/**
	 * Counts taps on the hidden item for the life of this instance and is never reset, so the info
	 * toast appears only on exactly the tenth tap.
	 */
	private int secretClickCount; // 隐藏条目点击次数
	private WebPageLauncher webLinkOpener;
	//Google Analytics
	private Tracker tracker;

	
	private String adUrl = "http://ads.example/web/M_AdReg.aspx?kind=app";//广告
	private String liveAnalysisTitle = "实时解盘";
	
	String servicePhone = "021-00000000";

	// 广告条的链接与文字，来自"htsetting"中首页(foot_text)的广告配置
	private ArrayList<String> urlList = new ArrayList<String>();
	/**
	 * Index i here, in urlList and among the flipper's children all belong to the same ad, because
	 * onResume appends to all three in the same loop step.
	 */
	private List<TextView> adViewList = new ArrayList<TextView>();


	/**
	 * 返回键交给父Activity处理
	 */
	@Override
	public void onBackPressed() {
		// Back is handled only by the parent activity, and super is not called, so this screen
		// does not finish itself here.
		this.getParent().onBackPressed();
	}

	public void onClick(View v) {

		// Ids not listed below fall to default and do nothing.
		int itemID=v.getId();
		switch(itemID){
		case R.id.btn_01: //--------------行情---------------------------

			// Every event here uses category "HomeA", action "9Btn_click" and value 0, and the
			// label names the button.
			tracker.sendEvent("HomeA", "9Btn_click", "行情", 0l);
			
			MainA.showQuotesTab();
			break;
		case R.id.btn_02: //--------------资讯---------------------------
			
			tracker.sendEvent("HomeA", "9Btn_click", "资讯", 0l);
			
			MainA.showNewsTab();
			break;
		// btn_03 and btn_04 only switch tabs and record no event, while btn_11 reaches the same
		// service tab and records one.
		case R.id.btn_03:
			MainA.showThirdTab();
			break;
		case R.id.btn_04:
			MainA.showServiceTab();
			break;
		case R.id.btn_05:
			tracker.sendEvent("HomeA", "9Btn_click", "金店报价", 0l);
			startActivity(new Intent(this, GoldPriceSelectA.class));
			break;
		case R.id.btn_06: //--------------预警消息---------------------------
			tracker.sendEvent("HomeA", "9Btn_click", "预警消息", 0l);
			startActivity(new Intent(this, MessageBoxFA.class));
			break;
		case R.id.btn_07: //--------------实时解盘---------------------------
			tracker.sendEvent("HomeA", "9Btn_click", "实时解盘", 0l);
			MobclickAgent.onEvent(this, "advert_app_finance_mt");
			// The in-app web view receives the page through the "web_url" and "web_title" extras.
			Intent liveAnalysisIt =  new Intent(this, WebView_baseA.class);
			liveAnalysisIt.putExtra("web_url", adUrl);
			liveAnalysisIt.putExtra("web_title", liveAnalysisTitle);
			startActivity(liveAnalysisIt);
			break;
		case R.id.btn_08: //--------------汇率换算---------------------------
			tracker.sendEvent("HomeA", "9Btn_click", "汇率换算", 0l);
			startActivity(new Intent(this, CurrencyConverterA.class));
			break;
		case R.id.btn_11: // --------------客户服务---------------------------
			tracker.sendEvent("HomeA", "9Btn_click", "客户服务", 0l);
			MainA.showServiceTab();
			break;
		case R.id.btn_09: //--------------拨打电话---------------------------
			
			// The later setCancelable(true) overrides the earlier false, so Back can dismiss the
			// dialog, and the two listeners handle dialing and cancelling.
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setMessage("是否要拨打客服电话：\n"+servicePhone+" ？")
			.setCancelable(false)
			.setPositiveButton("确定", new DialPhoneListener(this))
			.setNegativeButton("取消",new CancelListener(this))
			.setCancelable(true).create();
			dialog.show();
			
			break;
		case R.id.btn_10: //--------------汇通论坛---------------------------
			
			tracker.sendEvent("HomeA", "9Btn_click", "汇通论坛", 0l);
			
			WebPageLauncher.openWebPage(this, "http://forum.example/", this.getResources().getString(R.string.home_btn_10));
			break;
		case R.id.btn_12: //--------------给我评分---------------------------
			
			tracker.sendEvent("HomeA", "9Btn_click", "给我评分", 0l);
			
			String myUrl = "market://details?id=com.privirel.finance";
			Uri uri = Uri.parse(myUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// With no app able to open a market: link, startActivity throws, and the toast
			// replaces a crash.
			try {
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, "您的设备没有平台软件可以给我们打分 (｡•ˇ‸ˇ•｡) ", Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.secret: //隐藏条目
			secretClickCount++;
			// On the tenth tap, a long toast shows the package name, version name and code, the
			// analytics app key read from manifest meta-data, and fixed server settings.
			if(secretClickCount== 10){ // 如果第十次点击隐藏ITEM
				String umeng_appkey = AppInfo.getMetaData(getApplicationContext(), "UMENG_APPKEY");
				int versionCode = AppInfo.getVersionCode();
				String packageName = AppInfo.getPackageName();
				String versionName = AppInfo.getVersionName();
				Toast.makeText(getApplicationContext()
						,"包名："+packageName
						+"\n行情服务器："+"http://market.example/"
						+"\n推送服务器："+"push.example"
						+"\n行情token："+"YOUR_MARKET_TOKEN"
						+"\n友盟："+umeng_appkey
						+"\n版本名称："+versionName
						+"\n版本代码："+versionCode
						+"\n升级地址："+"http://update.example/Upgrade.aspx?ver=PRIVIREL_ANDROID_V1.0.1"
						, Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.home_ad: //home_ad
			tracker.sendEvent("HomeA", "9Btn_click", "home_ad", 0l);
			break;
		case R.id.vf: //viewflipper
			tracker.sendEvent("HomeA", "9Btn_click", "home_ad_bottom", 0l);
			// If the displayed child is 2, the ticker opens urlList.get(2) with the third ad's
			// text as its title.
			int selectedId = viewFlipper.getDisplayedChild();
			
			MobclickAgent.onEvent(this, "advert_foot_text");
			
			WebPageLauncher.openWebPage(this, urlList.get(selectedId), adViewList.get(selectedId).getText().toString());
			break;
		// Same action and event label as btn_06.
		case R.id.btn_13://预警消息
			tracker.sendEvent("HomeA", "9Btn_click", "预警消息", 0l);
			startActivity(new Intent(this, MessageBoxFA.class));
			break;
		case R.id.btn_16://顾问
			tracker.sendEvent("HomeA", "9Btn_click", "btn_guwen", 0l);
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.btn_17:
			tracker.sendEvent("HomeA", "9Btn_click", "btn_kgame", 0l);
			startActivity(new Intent(this, M2001KGameA.class));
			break;
		default:break;

		}


	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_home);

		webLinkOpener = new WebPageLauncher();

		viewPager = (ViewPager) findViewById(R.id.vPager);
		// Pages come from ChartPagerAdapter over the support fragment manager, and the pager
		// starts on page 0.
		pagerAdapter = new ChartPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		// onResume checks viewFlipper for null and skips the ticker when the lookup left it unset.
		try{
			viewFlipper = (ViewFlipper) findViewById(R.id.vf); // 循环播放的广告条

			viewFlipper.setInAnimation(this, R.anim.push_up_in);
			viewFlipper.setOutAnimation(this, R.anim.push_up_out);

		}catch(Exception e){
		}
	}

	/**
	 * Fills the ad ticker from the home entries that ServerTimeSyncTask stored in "htsetting".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences("htsetting", Context.MODE_PRIVATE);
		// After a successful fill, adViewList is no longer empty, so later resumes return here. If
		// no entry matched, the list stays empty and the scan repeats on the next resume.
		if (viewFlipper == null || !adViewList.isEmpty()) {
			return;
		}
		for (Map.Entry<String, ?> entry : settings.getAll().entrySet()) {
			// An ad is any preference whose key starts with "jsonkey" and whose value is
			// "foot_text". The key's remainder is the suffix for its entries, so "jsonkey3" reads
			// "title3" and "url3", and a missing entry becomes "". Ticker order follows getAll's
			// map iteration, which is not sorted.
			if (entry.getKey().startsWith("jsonkey") && "foot_text".equals(entry.getValue())) {
				String key = entry.getKey().substring("jsonkey".length());
				TextView ad = new TextView(this);
				ad.setText(settings.getString("title" + key, ""));
				urlList.add(settings.getString("url" + key, ""));
				adViewList.add(ad);
				viewFlipper.addView(ad);
			}
		}
		// Cycling starts even when no ads were added.
		viewFlipper.startFlipping();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// activityStart pairs with activityStop in onStop, and the tracker fetched here is the one
		// onClick uses.
		EasyTracker analytics = EasyTracker.getInstance();
		analytics.activityStart(Tab_HomeA.this);
		tracker = EasyTracker.getTracker();
	}


	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker analytics = EasyTracker.getInstance();
		analytics.activityStop(Tab_HomeA.this);
	}
	
}
