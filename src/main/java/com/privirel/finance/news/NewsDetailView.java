/*
 * Shows one news item from the favorites table, found by the "newsid" argument. onCreateView binds
 * the views and marks the favorite button when the DAO finds a row for that code. It then starts
 * DetailLoadTask on the thread pool. fetchDetail reopens the DAO and copies the row's title, time,
 * content and link into fields, and sendMessage passes a message code to DetailUpdateHandler. The
 * share and favorite buttons start invisible, and their listeners hold this fragment.
 */
package com.privirel.finance.news;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.finance.database.NewsKeepDao;
import com.privirel.finance.R;

/**
 * 我的收藏中的一条新闻：参数 "newsid"，内容从收藏数据库 newskeep 读取
 */
public final class NewsDetailView extends Fragment {
	/**
	 * These stay null until fetchDetail finds the row; share() sends title and link as they are.
	 */
	String title, time, content, newsCode, link;
	boolean favorited;
	TextView titleView, timeView, sourceView, contentView, favoriteLabel;
	View shareButton, favoriteButton, favoriteIcon;
	Animation animation;
	NewsKeepDao favoriteDb;

	private Handler handler = new DetailUpdateHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news_detail, container, false);
		// getArguments() must be set, with "newsid" as the row's code, or this line throws.
		newsCode = getArguments().getString("newsid");

		titleView = rootView.findViewById(R.id.news_title);
		timeView = rootView.findViewById(R.id.news_time);
		sourceView = rootView.findViewById(R.id.news_source);
		contentView = rootView.findViewById(R.id.news_content);
		shareButton = rootView.findViewById(R.id.news_share);
		favoriteButton = rootView.findViewById(R.id.news_favorite);
		favoriteIcon = rootView.findViewById(R.id.news_favorite_icon);
		favoriteLabel = rootView.findViewById(R.id.news_favorite_text);
		animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		shareButton.setVisibility(View.INVISIBLE);
		favoriteButton.setVisibility(View.INVISIBLE);

		favoriteDb = new NewsKeepDao(getActivity());
		Cursor cursor = favoriteDb.queryNews(newsCode);
		// True only when the query returns a row. The cursor and DAO are closed at once, so
		// fetchDetail must open the DAO again.
		favorited = cursor.moveToFirst();
		cursor.close();
		favoriteDb.close();
		if (favorited) {
			favoriteLabel.setText("已收藏");
			favoriteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_important_keeped));
		}
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		shareButton.setOnClickListener(new ActionClickListener(this));

		// THREAD_POOL_EXECUTOR lets the load run beside other AsyncTasks instead of waiting behind
		// them in the serial queue.
		new DetailLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return rootView;
	}

	// 从收藏中读取新闻
	final void fetchDetail() throws Exception {
		favoriteDb.open();
		Cursor cursor = favoriteDb.queryNews(newsCode);
		// With no row, the fields keep their earlier values.
		if (cursor.moveToFirst()) {
			title = cursor.getString(cursor.getColumnIndex("newstitle"));
			time = cursor.getString(cursor.getColumnIndex("newstime"));
			content = cursor.getString(cursor.getColumnIndex("newscontent"));
			// The share link is read from the "author" column.
			link = cursor.getString(cursor.getColumnIndex("author"));
		}
		cursor.close();
		favoriteDb.close();
	}

	final void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	// 分享标题和新闻地址
	final void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + link);
		startActivity(Intent.createChooser(intent, "选择分享应用"));
	}
}
