/*
 * Shows a live news list. onCreateView builds the views and starts NewsLoadTask for the first
 * page, and a UDP push manager, started in onResume, delivers single items through onUdpMessage.
 * Views, newsList, lastNewsId and adapter are package fields that the tasks, the handler and the
 * listeners read and write directly, so onCreateView must run before any of them fires. Off-thread
 * work reaches the views only through handler messages.
 */
package com.privirel.finance.news;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NewsPushClient;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.m1006.data.CountryFlagMap;
import com.finance.listener.UdpListener;
import com.privirel.finance.model.FreshNew;
import com.privirel.finance.network.NetworkChecker;
import com.privirel.finance.network.ResponseParser;
import com.finance.udp.AltUdpManager;

import java.util.ArrayList;
import java.util.List;

public final class NewsListFragment extends Fragment implements OnRefreshListener, UdpListener {
	/**
	 * Paging cursor sent with each list request. It starts at "0", and both load tasks move it to
	 * the first returned item's newsid.
	 */
	String lastNewsId = "0";
	ListView newsListView;
	CalendarAdapter adapter;
	ProgressBar loadingBar;
	ProgressBar moreProgress;
	TextView moreText;
	Notification notification;
	NotificationManager notificationManager;
	int notificationId = 47;
	CountryFlagMap countryFlagMap;
	SwipeRefreshLayout swipeRefresh;
	List<FreshNew> newsList;
	
	private UdpListener udpListener;
	private AltUdpManager udpManager;

	/**
	 * Created as a field initializer, so it binds to the looper of the thread that constructs the
	 * fragment and handles its messages there.
	 */
	Handler handler = new NewsHandler(this);
	LayoutInflater itemInflater;

	public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
		notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.defaults = Notification.DEFAULT_SOUND;
		countryFlagMap = new CountryFlagMap();
		newsList = new ArrayList<FreshNew>();
		View myView = inflater.inflate(R.layout.freshnews_f, viewgroup, false);
		itemInflater = LayoutInflater.from(getActivity());
		swipeRefresh = myView.findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.freshnews_fresh_a, R.color.titlebar_bg_red, R.color.freshnews_fresh_a, R.color.titlebar_bg_red);
		swipeRefresh.setRefreshing(true);
		newsListView = myView.findViewById(R.id.newslistview);
		final LayoutInflater layoutInflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = layoutInflator.inflate(R.layout.freshnewsfoot, null, false);
		moreText = footer.findViewById(R.id.newsmore);
		moreProgress = footer.findViewById(R.id.newsmore_pb);
		moreProgress.setVisibility(View.GONE);
		// The footer is added before any adapter is set, which happens later in showList, because
		// older ListView versions require that order.
		newsListView.addFooterView(footer);
		newsListView.setOnItemClickListener(new NewsItemClickListener(this));
		loadingBar = myView.findViewById(R.id.pb);
		NewsLoadTask newsLoadTask = new NewsLoadTask(this);
		if (NetworkChecker.isAvailable(getActivity())) {
    		// From Honeycomb on, the thread-pool executor is named so this task does not queue
    		// behind other AsyncTasks. NewsLoadTask does not read the three null params.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    			newsLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { null, null, null });
    		} else
    			newsLoadTask.execute(new String[] { null, null, null });
    	} else {
    		handler.sendEmptyMessage(899);
    	}
		// The title view belongs to the activity's layout, so tapping it scrolls this list back to
		// the top.
		getActivity().findViewById(R.id.title).setOnClickListener(new ScrollTopClickListener(this));
		return myView;
	}
	
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// udpListener ends up as this fragment itself, and onResume hands it to the UDP
			// manager.
			udpListener = (UdpListener) this;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnUDPListener");
		}
	}

	public final void onUdpMessage(String message) {
		// A cheap filter runs before parsing: the trimmed text must contain both braces. For
		// example "ping" is dropped, while " {…} " is trimmed and parsed; parse errors are
		// swallowed and leave freshnews null.
		if (message.trim().indexOf("{") >= 0 && message.trim().indexOf("}") >= 0) {
			FreshNew freshnews = null;
			ResponseParser parser = new ResponseParser();
			try {
				freshnews = parser.parseNewsDetail(message.trim());
			} catch (Exception e) {
			}
			if (freshnews != null) {
				// Appended at the end by the handler, on the UI thread; 928 also notifies and
				// refreshes the list.
				handler.sendMessage(handler.obtainMessage(928, freshnews));
			}
		}
	}

	public final void onRefresh() {
		if (NetworkChecker.isAvailable(getActivity())) {
			// Pull-to-refresh refetches nothing. It restarts the push connection when a manager
			// exists, then ends the spinner at once.
			if (udpManager != null) {
        		udpManager.stop();
        		NewsPushClient.closeSocket();
				udpManager.start();
			}
			swipeRefresh.setRefreshing(false);
    	} else {
    		handler.sendEmptyMessage(899);
    	}
		
	}
	
	public final void onResume() {
		super.onResume();
		// Each call creates a new manager and overwrites the field. onPause() stops only the one the
		// field holds.
		udpManager = new AltUdpManager(null, udpListener, null, null);
		NewsPushClient.closeSocket();
		udpManager.start();
	}
	
	public final void onPause() {
		super.onPause();
		// Throws NullPointerException if onResume() has not run first.
		udpManager.stop();
	}
	
	/**
	 * NewsLoadTask calls this after each first-page load. Each call builds a new CalendarAdapter
	 * over the fragment's current state and installs it on the list.
	 */
	public final void showList() {
		swipeRefresh.setRefreshing(false);
		if (newsList != null) {
			loadingBar.setVisibility(View.GONE);
			adapter = new CalendarAdapter(this);
	        newsListView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Does nothing until showList has set an adapter, so items stored before then are drawn only
	 * once an adapter exists.
	 */
	public final void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
