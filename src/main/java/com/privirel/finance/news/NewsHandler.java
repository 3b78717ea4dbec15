/*
 * Runs NewsListFragment's UI updates on the handler's thread, keyed by message.what. 899 ends both
 * progress indicators and shows a long toast, 894 and 895 set the footer text, and 928 appends a
 * pushed FreshNew. The load tasks and the UDP callback post here instead of touching views.
 */
package com.privirel.finance.news;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.privirel.finance.model.FreshNew;

final class NewsHandler extends Handler {
	
	
	private NewsListFragment fragment;
	
	NewsHandler(NewsListFragment chartsFragment) {
		this.fragment = chartsFragment;
	}
	
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 899:
			fragment.swipeRefresh.setRefreshing(false);
			fragment.loadingBar.setVisibility(View.GONE);
			Toast.makeText(fragment.getActivity(), "(｡•ˇ‸ˇ•｡) 您的网络比较差,无法直播实时资讯", Toast.LENGTH_LONG).show();
			break;
		case 894:
			fragment.moreText.setText("加载中...");
			break;
		case 895:
			fragment.moreText.setText("加载更多...");
			break;
		case 928:
			// The pushed item is appended at the end. The "freshnews" setting (default true) decides
			// whether it fires a notification.
			fragment.newsList.add((FreshNew) message.obj);
			boolean notifyNews = fragment.getActivity().getSharedPreferences("htsetting", Context.MODE_PRIVATE).getBoolean("freshnews", true);
			if (notifyNews) {
				// The fixed notificationId makes each notify replace the previous notification.
				fragment.notificationManager.notify(fragment.notificationId, fragment.notification);
			}
			fragment.refreshAdapter();
		default:
			break;
		}
	}
}
