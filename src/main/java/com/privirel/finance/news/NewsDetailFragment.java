/*
 * Shows one news article: onCreateView takes the article id from the link's id parameter, checks
 * the favourites database to set the favourite button, and starts DetailRefreshTask. refreshDetail
 * does network I/O, so it belongs off the main thread, and fills the shared fields from the JSON
 * reply; worker threads report back through postMessage and DetailHandler. The favourite and share
 * buttons get FavoriteListener and ScreenshotListener, and shareScreenshot starts ShareImageTask.
 */
package com.privirel.finance.news;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.finance.database.NewsKeepDao;
import com.privirel.finance.R;
import com.privirel.finance.network.NetworkChecker;

import org.json.JSONObject;

/**
 * 新闻详情：参数 "link" 为新闻页 news.asp?id= 的完整地址，可收藏、可生成长图分享
 */
public final class NewsDetailFragment extends Fragment {
	/**
	 * Article fields shared with the helper tasks and listeners; code starts as the link's id and
	 * is overwritten by the server's id once loaded.
	 */
	String content, title, date, code, extra, imagePath;
	/**
	 * favorite mirrors whether the database holds this article's code.
	 */
	boolean favorite, saved;
	TextView titleView, dateView, summaryView, contentText, favoriteText;
	View loadingView, actionBar, favoriteButton;
	ScrollView scrollView;
	Animation animation;
	NewsKeepDao favoriteStore;

	private String link;
	private Handler handler = new DetailHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news_detail, container, false);
		link = getArguments().getString("link");
		// For a link ending in news.asp?id=123 code is "123"; a link without id gives null.
		code = Uri.parse(link).getQueryParameter("id");

		scrollView = rootView.findViewById(R.id.news_scroll);
		loadingView = rootView.findViewById(R.id.news_body);
		titleView = rootView.findViewById(R.id.news_title);
		dateView = rootView.findViewById(R.id.news_time);
		summaryView = rootView.findViewById(R.id.news_source);
		contentText = rootView.findViewById(R.id.news_content);
		actionBar = rootView.findViewById(R.id.news_favorite);
		favoriteButton = rootView.findViewById(R.id.news_favorite_icon);
		favoriteText = rootView.findViewById(R.id.news_favorite_text);
		animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		// 内容取得之前不显示
		loadingView.setVisibility(View.INVISIBLE);
		actionBar.setVisibility(View.INVISIBLE);

		// 已收藏的新闻显示“已收藏”
		favoriteStore = new NewsKeepDao(getActivity());
		// Any row for the code counts as saved; the DAO is closed right after this one query.
		Cursor cursor = favoriteStore.queryNews(code);
		favorite = cursor.moveToFirst();
		cursor.close();
		favoriteStore.close();
		if (favorite) {
			favoriteText.setText("已收藏");
			favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_important_keeped));
		}
		actionBar.setOnClickListener(new FavoriteListener(this));
		rootView.findViewById(R.id.news_share).setOnClickListener(new ScreenshotListener(this));

		// Runs on the thread pool so the load does not wait behind other AsyncTasks on the serial
		// executor.
		new DetailRefreshTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return rootView;
	}

	/**
	 * 取得新闻：{"id","title","time","content"}；收藏时 extra 记下新闻地址
	 */
	final void refreshDetail() throws Exception {
		// fetchUrl gives "" on failure, which JSONObject rejects with a JSONException, so a failed
		// fetch surfaces as the thrown exception and no field changes.
		JSONObject news = new JSONObject(NetworkChecker.fetchUrl(link));
		code = news.getString("id");
		title = news.getString("title");
		date = news.getString("time");
		extra = link;
		content = news.getString("content");
	}

	static void postMessage(NewsDetailFragment fragment, int what) {
		fragment.handler.sendEmptyMessage(what);
	}

	static String getStorageRoot(NewsDetailFragment fragment) {
		return Environment.getExternalStorageDirectory().getPath();
	}

	static void shareScreenshot(NewsDetailFragment fragment) {
		new ShareImageTask(fragment).execute();
	}
}
