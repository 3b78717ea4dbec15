/*
 * Draws each saved news record as a row with a headline and a time, reading both strings from the
 * prebuilt maps under newsTypeHead and newsTypeTime.
 */
package com.privirel.finance.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;
import com.finance.activitys.Tab_NewsA;

import java.util.List;
import java.util.Map;

/**
 * Row count and getItem come from fragment.newsList, while row text comes from items. Both are
 * built from the same records in NewsFragment.onResume(), so their sizes and order match.
 */
final class NewsAdapter extends BaseAdapter {
	
	private Tab_NewsA activity;
	
	private NewsFragment fragment;

	public NewsAdapter(NewsFragment fragment, Context mainApplication, List items) {
		super();
		this.fragment = fragment;
		// The context must be a Tab_NewsA or this cast throws ClassCastException; it is used only
		// as the inflater's context.
		this.activity = (Tab_NewsA) mainApplication;
		this.items = items;
	}

	private List<? extends Map<String, ?>> items;

	@Override
	public final int getCount() {
		return fragment.newsList.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.newsList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, so a row's id changes when rows before it are removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position < 0 || fragment.newsList.size() <= 0) {
			return null;
		}
		
		final TextView newsHead;
		final TextView newsTime;

		// A recycled row view is reused as is and only its two text views are refilled; a new one
		// is inflated without a parent.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.newslistitems, null);
		}

		newsHead = convertView.findViewById(R.id.newsHead);
		newsTime = convertView.findViewById(R.id.newsTime);

		// 给标题和时间赋值
		Map<String, ?> item = items.get(position);
		newsHead.setText((String)item.get("newsTypeHead"));
		newsTime.setText((String)item.get("newsTypeTime"));
		return convertView;

	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
