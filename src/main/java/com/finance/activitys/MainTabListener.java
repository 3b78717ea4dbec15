/*
 * Tab change handler for MainA that reads and writes that activity's currentView and lastView
 * fields and the static MainA.tabHost. The new tab's view fades from half to full opacity over 200
 * ms, and the previous view fades the opposite way. An analytics event is logged only for "tab1".
 */
package com.finance.activitys;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;

final class MainTabListener implements TabHost.OnTabChangeListener {

	private MainA activity;

	MainTabListener(MainA activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		this.activity.currentView = MainA.tabHost.getCurrentView();
		View currentView = this.activity.currentView;

		// 新页面 缓慢显示
		Animation FadeIn = new AlphaAnimation(0.5F, 1.0F);
		FadeIn.setDuration(200L);
		FadeIn.setInterpolator(new AccelerateInterpolator());
		currentView.setAnimation(FadeIn);

		// 原页面 缓慢隐藏
		if (this.activity.lastView != null) {
			View lastView = this.activity.lastView;
			Animation FadeOut = new AlphaAnimation(1.0F, 0.5F);
			FadeOut.setDuration(200L);
			FadeOut.setInterpolator(new AccelerateInterpolator());
			lastView.setAnimation(FadeOut);
		}

		if ("tab1".equals(tabId))
			MobclickAgent.onEvent(this.activity,
					"system_news_200");
		// Recording the current view last makes it the view faded out on the next change.
		this.activity.lastView = this.activity.currentView;
	}

}
