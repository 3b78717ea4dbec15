/*
 * On each tab change in PriceFA, animates the newly shown view in and the previous view out, then
 * stores the new view as lastView for the next change.
 */
package com.finance.activitys;

import android.widget.TabHost;

/**
 * Tab切换时 事件监听器
 * 
 */
final class TabChangeAnimListener implements TabHost.OnTabChangeListener {
	private PriceFA priceActivity;

	TabChangeAnimListener(PriceFA activity) {
		priceActivity = activity;
	}

	public final void onTabChanged(String tabId) {
		priceActivity.currentView = priceActivity.tabHost.getCurrentView();
		priceActivity.currentView.setAnimation(PriceFA.createInAnimation());
		if(priceActivity.lastView!=null){
			priceActivity.lastView.setAnimation(PriceFA.createOutAnimation());
		}
		priceActivity.lastView = priceActivity.currentView;
	}
}
