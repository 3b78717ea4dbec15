/*
 * Lists the news of one RSS column, with pull-to-refresh and a footer row for older pages.
 * onCreate reads the column's URL and title, builds baseUrl for later pages and sends message 903
 * to DialogHandler; onRefresh resets page and sends the same message. loadFirstPage and
 * loadMorePage each run their task on the thread pool with a URL. refreshList turns newsList into
 * title-and-time maps in listData and sets the adapter on the list.
 */
package com.privirel.finance.news;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.RssItem;
import com.privirel.finance.network.DataFetcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个栏目的新闻列表：extra "URL_NEWS" 为栏目的RSS地址，"title" 为栏目名。
 * 第一页取 URL_NEWS，底部“加载更多”依次取 URL_NEWS?page=2 … 9。
 */
public class NewsListActivity extends Activity implements OnRefreshListener {
	List<RssItem> newsList;
	List<Map<String, Object>> listData;
	DataFetcher newsService;
	Handler dialogHandler = new DialogHandler(this);
	TextView footerText;
	View loadingView;
	ListView listView;
	SwipeRefreshLayout refreshLayout;
	NewsListAdapter adapter;
	String newsUrl;
	String baseUrl;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslist);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		newsUrl = getIntent().getStringExtra("URL_NEWS");
		baseUrl = newsUrl + "?page=";
		// Page 1 is URL_NEWS itself, so the first appended number is 2, as in URL_NEWS?page=2.
		page = 2;
		newsService = new DataFetcher();

		refreshLayout = findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.lan_s, R.color.hong_s, R.color.lan_s, R.color.hong_s);
		listView = findViewById(R.id.newslistview);
		View footer = getLayoutInflater().inflate(R.layout.freshnewsfoot, null, false);
		footerText = footer.findViewById(R.id.newsmore);
		loadingView = footer.findViewById(R.id.newsmore_pb);
		// The footer's progress view starts hidden, so only footerText shows at first.
		loadingView.setVisibility(View.GONE);
		// 底部一行在最后一条新闻之后，位置等于 newsList.size()
		listView.addFooterView(footer);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		adapter = new NewsListAdapter(this);

		// The first load shows the same spinner and sends the same message as a pull-to-refresh.
		refreshLayout.setRefreshing(true);
		sendMessage(dialogHandler, 903);
	}

	@Override
	public void onRefresh() {
		// A refresh starts paging over, so the next "load more" asks for page 2 again.
		page = 2;
		sendMessage(dialogHandler, 903);
	}

	Context getContext() {
		return this;
	}

	void sendMessage(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	void loadFirstPage(String url) {
		new FirstPageLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	void loadMorePage(String url) {
		new LoadMorePageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	// 由 newsList 生成列表数据并显示
	void refreshList() {
		// listData is replaced, not cleared; with a null newsList it stays empty.
		listData = new ArrayList<Map<String, Object>>();
		if (newsList != null) {
			// Times use the device's default time zone and a 24-hour clock.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < newsList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				RssItem rssItem = newsList.get(i);
				map.put("newsTypeHead", rssItem.getTitle());
				// getTime() is passed to Date(long) as milliseconds since the epoch.
				map.put("newsTypeTime", simpleDateFormat.format(new Date(rssItem.getTime())));
				listData.add(map);
			}
		}
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
	}
}
