/*
 * Smoothly scrolls the news list back to its first row when the attached view is tapped.
 */
package com.privirel.finance.news;

import android.view.View;

final class ScrollTopClickListener implements View.OnClickListener {
	private NewsListFragment fragment;
	
	ScrollTopClickListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onClick(View view) {
		fragment.newsListView.smoothScrollToPosition(0);
	}
}
