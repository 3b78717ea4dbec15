/*
 * Turns numbered messages into UI work on M1006FA: updating the month label, scrolling the day
 * strip, ending a refresh with a network warning, showing empty or failure toasts, refiltering,
 * reloading, or selecting a strip day. Senders post these codes, so the work runs after their
 * current call returns.
 */
package com.privirel.finance.m1006.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 财经日历Handler
 */
final class CalendarHandler extends Handler {
	
	private M1006FA host;

	/**
	 * 构造函数
	 */
	CalendarHandler(M1006FA host) {
		this.host = host;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 896:
			// obj is a yyyy-MM-dd string from formatDate; a month part of "05" parses to 5 and
			// picks monthNames[4], "五月".
			String date = (String) message.obj;
			String[] parts = date.split("-");
			host.searchButton.setText(host.monthNames[Integer.parseInt(parts[1]) - 1]);
			break;
		case 897:
			// scrollOffset(10) centres strip item 9, which is today.
			host.markScroll.smoothScrollTo(host.scrollOffset(10), 0);
			break;
		case 899:
			host.swipeRefresh.setRefreshing(false);
			host.progressBar.setVisibility(View.GONE);
			Toast.makeText(host.getApplicationContext(),"(｡•ˇ‸ˇ•｡) 您的网络环境比较差...", Toast.LENGTH_LONG).show();
			break;
		case 900:
			Toast.makeText(host.getApplicationContext(), "数据加载失败，请稍候重试",
					Toast.LENGTH_LONG).show();
			break;
		case 901:
			Toast.makeText(host.getApplicationContext(), "暂无公布信息",
					Toast.LENGTH_LONG).show();
			break;
		case 902:
			host.filterItems();
			// Only an empty source list shows the toast; a non-empty list that the filter empties
			// shows none.
			if (host.countries != null && host.countries.size() == 0) {
				Toast.makeText(host.getApplicationContext(), "暂无公布信息",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 903:
			host.loadData(host.date);
			break;
		case 926:
			// arg1 is a strip index; scrollOffset(arg1 + 1) centres item arg1, then selectDay
			// loads it if the date changed.
			host.markScroll.smoothScrollTo(host.scrollOffset(message.arg1+1), 0);
			host.selectDay(message.arg1);
		}
	}

}
