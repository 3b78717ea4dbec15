/*
 * The news tab lists sections in groups. groupTitles, groupIcons and childItems describe the
 * expandable list, and feeds holds each section's feed name at the same group and child position.
 * A child tap turns that name into a feed URL and opens NewsListActivity. The saved-news drawer is
 * filled by showKeepList, which places a fresh NewsFragment and posts 924 after 400 ms. onResume
 * shows a first-visit hint driven by a counter in "htsetting", and onStart and onStop report the
 * screen to EasyTracker.
 */
package com.finance.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.privirel.finance.R;
import com.privirel.finance.news.NewsFragment;
import com.privirel.finance.news.NewsListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资讯（主界面第3个标签）：按组列出各新闻栏目，点栏目打开其新闻列表；“收藏”抽屉显示我的收藏
 */
public class Tab_NewsA extends FragmentActivity implements ExpandableListView.OnChildClickListener {
	private static final String FEED_URL = "http://tool.finance.example/mob/source/";

	/**
	 * Five groups; positions from the list index childItems and feeds together, so these arrays
	 * must stay in the same order.
	 */
	List<String> groupTitles = Arrays.asList("财经要闻", "央行与数据", "市场评论", "投资理财", "机构观点");
	int[] groupIcons = { R.drawable.news_group_1, R.drawable.news_group_2, R.drawable.news_group_3,
			R.drawable.news_group_4, R.drawable.news_group_5 };
	/**
	 * Filled in onCreate with one list per group; each inner list must match its feeds row in
	 * length, for example four titles and four feed names for group 0.
	 */
	List<List<String>> childItems = new ArrayList<List<String>>();
	// 与 childItems 一一对应的栏目
	private String[][] feeds = { { "yaowensudi", "caijingyaowen", "gushixinwen", "meititoutiao" },
			{ "geguoyanghang", "jingjizhibiao" }, { "huishipinglun", "huangjinpinglun", "yuanyoupinglun" },
			{ "touzilicai", "shendubaodao" }, { "jiaoyi", "yinhang", "zhuanjia", "jigou" } };

	DrawerLayout keepDrawer;
	View keepPanel;
	// true 时收藏栏是关着的，点收藏按钮打开它
	boolean keepOpened = true;
	Tracker tracker;
	/**
	 * Created with the activity, so 924 is handled on that thread.
	 */
	Handler handler = new NewsRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_news);
		childItems.add(Arrays.asList("要闻速递", "财经要闻", "股市新闻", "媒体头条"));
		childItems.add(Arrays.asList("各国央行", "经济指标"));
		childItems.add(Arrays.asList("汇市评论", "黄金评论", "原油评论"));
		childItems.add(Arrays.asList("投资理财", "深度报道"));
		childItems.add(Arrays.asList("交易", "银行", "专家", "机构"));

		ExpandableListView groupList = (ExpandableListView) findViewById(R.id.news_groups);
		// The adapter is set after childItems is filled, so all five groups are present from the
		// start.
		groupList.setAdapter(new NewsGroupAdapter(this, this));
		groupList.setOnChildClickListener(this);

		keepDrawer = (DrawerLayout) findViewById(R.id.keepDrawer);
		keepPanel = findViewById(R.id.keepPanel);
		keepDrawer.addDrawerListener(new NewsSlideListener(this));
		findViewById(R.id.keepbtn).setOnClickListener(new KeepClickListener(this));
		findViewById(R.id.keep_toggle).setOnClickListener(new NewsKeepToggleListener(this));
	}

	// 打开栏目的新闻列表
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(this, NewsListActivity.class);
		// For example, group 2, child 1 gives FEED_URL + "huangjinpinglun.xml".
		intent.putExtra("URL_NEWS", FEED_URL + feeds[groupPosition][childPosition] + ".xml");
		// The title is taken from the same group and child position as the feed.
		intent.putExtra("title", childItems.get(groupPosition).get(childPosition));
		startActivity(intent);
		// Returning true marks the click as handled.
		return true;
	}

	// 重新读取我的收藏，然后打开收藏栏
	void showKeepList() {
		// Each call swaps in a new NewsFragment. commit only schedules the transaction, and 924
		// follows 400 ms later.
		getSupportFragmentManager().beginTransaction().replace(R.id.keep_container, new NewsFragment()).commit();
		handler.sendEmptyMessageDelayed(924, 400);
	}

	@Override
	public void onBackPressed() {
		// Back is handed to the hosting parent activity instead of finishing this tab.
		getParent().onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = getSharedPreferences("htsetting", Context.MODE_PRIVATE);
		// The counter is 0 only before the first resume, so the hint shows once.
		int times = prefs.getInt("Tab_NewsA", 0);
		if (times == 0) {
			new AlertDialog.Builder(this).setCancelable(true)
			.setMessage("点“收藏”查看您收藏的资讯")
			.setPositiveButton("确认", new NoOpDialogListener(this)).create()
			.show();
		}
		// Each resume adds 1, and the counter wraps before int overflow: a stored 2147483645
		// becomes 2147483646, is reset to 0, and the hint shows again on the next resume.
		if (++times == 2147483646)
			times = 0;
		// commit writes synchronously before onResume returns.
		prefs.edit().putInt("Tab_NewsA", times).commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// activityStart here is paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
		tracker = EasyTracker.getTracker();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
