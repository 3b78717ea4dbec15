/*
 * Pager adapter that makes one NewsDetailFragment per entry in the activity's newsIds list. Each
 * fragment gets a "link" argument, which is the news URL with the entry's id appended.
 */
package com.finance.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privirel.finance.news.NewsDetailFragment;

final class NewsPagerAdapter extends FragmentPagerAdapter {

	private NewsDetailViewFA activity;

	public NewsPagerAdapter(NewsDetailViewFA activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list gives zero pages, so getItem is not asked for any position.
		if (this.activity.newsIds != null)
			return this.activity.newsIds.size();
		return 0;
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment fragment = new NewsDetailFragment();
		Bundle args = new Bundle();
		// For example, an id of 42 gives a link ending in "news.asp?id=42".
		args.putString("link", "http://tool.news.example/mob/source/news.asp?id="
				+ this.activity.newsIds.get(position));

		fragment.setArguments(args);
		return fragment;

	}
}
