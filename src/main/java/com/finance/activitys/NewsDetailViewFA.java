/*
 * News detail screen that pages through the articles named by the launching intent and can show an
 * ad strip above them. The feed URL passed as "URL_NEWS" is mapped to a type key. The ad appears
 * only when the "htsetting" preferences store that same key under "key" plus the type key; the
 * matching url, image and title entries then feed the ad web view and the openAD click. The back
 * view finishes the activity, and the lifecycle hooks report to the two analytics trackers.
 */
package com.finance.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;
import com.privirel.finance.network.WebPageLauncher;

import java.util.ArrayList;

/**
 * 新闻详情原文界面
 * 
 */
public class NewsDetailViewFA extends FragmentActivity {
	private RelativeLayout adLayout;
	private ViewPager viewPager;
	private String position;
	ArrayList<String> newsIds;
	
	private WebView adWebView;
	private SharedPreferences prefs;
	private String typeKey, adUrl, adImageUrl, newsUrl;
	private String adTitle;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.openAD:
			WebPageLauncher.openWebPage(this, adUrl, adTitle);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vp_main);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		newsIds = getIntent().getStringArrayListExtra("link");
		position = getIntent().getStringExtra("position");
		newsUrl = getIntent().getStringExtra("URL_NEWS");

		// typeKey stays empty when the URL is null or matches none of the feeds below. Calling
		// equals on the literal keeps a null URL from throwing.
		typeKey = "";
		if ("http://tool.finance.example/mob/source/yaowensudi.xml".equals(newsUrl)) {
			// The feeds map to typeno1 through typeno15 in the order listed. For example, the
			// third URL yields typeno3, which selects the preference keys keytypeno3, urltypeno3,
			// image_urltypeno3 and titletypeno3.
			typeKey = "typeno1";
		} else if ("http://tool.finance.example/mob/source/caijingyaowen.xml"
				.equals(newsUrl)) {
			typeKey = "typeno2";
		} else if ("http://tool.finance.example/mob/source/gushixinwen.xml"
				.equals(newsUrl)) {
			typeKey = "typeno3";
		} else if ("http://tool.finance.example/mob/source/meititoutiao.xml"
				.equals(newsUrl)) {
			typeKey = "typeno4";
		} else if ("http://tool.finance.example/mob/source/geguoyanghang.xml"
				.equals(newsUrl)) {
			typeKey = "typeno5";
		} else if ("http://tool.finance.example/mob/source/jingjizhibiao.xml"
				.equals(newsUrl)) {
			typeKey = "typeno6";
		} else if ("http://tool.finance.example/mob/source/huishipinglun.xml"
				.equals(newsUrl)) {
			typeKey = "typeno7";
		} else if ("http://tool.finance.example/mob/source/huangjinpinglun.xml"
				.equals(newsUrl)) {
			typeKey = "typeno8";
		} else if ("http://tool.finance.example/mob/source/yuanyoupinglun.xml"
				.equals(newsUrl)) {
			typeKey = "typeno9";
		} else if ("http://tool.finance.example/mob/source/touzilicai.xml"
				.equals(newsUrl)) {
			typeKey = "typeno10";
		} else if ("http://tool.finance.example/mob/source/shendubaodao.xml"
				.equals(newsUrl)) {
			typeKey = "typeno11";
		} else if ("http://tool.finance.example/mob/source/jiaoyi.xml"
				.equals(newsUrl)) {
			typeKey = "typeno12";
		} else if ("http://tool.finance.example/mob/source/yinhang.xml"
				.equals(newsUrl)) {
			typeKey = "typeno13";
		} else if ("http://tool.finance.example/mob/source/zhuanjia.xml"
				.equals(newsUrl)) {
			typeKey = "typeno14";
		} else if ("http://tool.finance.example/mob/source/jigou.xml"
				.equals(newsUrl)) {
			typeKey = "typeno15";
		}

		viewPager = (ViewPager) findViewById(R.id.vPager);
		viewPager.setAdapter((new NewsPagerAdapter(this, getSupportFragmentManager())));
		// "position" must parse as an integer, or parseInt throws; "0" opens the first article.
		viewPager.setCurrentItem(Integer.parseInt(position));

		findViewById(R.id.openAD);
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		adWebView = (WebView) findViewById(R.id.ad_wv);

		prefs = getSharedPreferences("htsetting", Context.MODE_PRIVATE);

		// The ad is hidden by default, so it stays hidden unless the stored key matches below.
		adLayout.setVisibility(View.GONE);
		adTitle = "";
		// The value stored at "key" plus typeKey must equal typeKey itself; for example,
		// "keytypeno3" must hold "typeno3".
		if (typeKey.equals(prefs.getString("key" + typeKey, ""))) {
			adLayout.setVisibility(View.VISIBLE);
			adUrl = prefs.getString("url" + typeKey, "");
			adImageUrl = prefs.getString("image_url" + typeKey, "");
			// The title falls back to 广告位 when no entry is stored, while the url and image fall
			// back to empty strings.
			adTitle = prefs.getString("title" + typeKey, "广告位");

			// JavaScript and zoom are set up before the image URL loads. Any exception here is
			// only logged, so the rest of the screen still opens.
			try {
				adWebView.getSettings().setJavaScriptEnabled(true);
				adWebView.getSettings().setSupportZoom(true);
				adWebView.getSettings().setBuiltInZoomControls(true);
				adWebView.loadUrl(adImageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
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
