package com.privirel.finance.news;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.privirel.finance.network.NetworkChecker;

/**
 * Only a tap on the footer row does anything: it starts a load of more news into newsList.
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
	private NewsListFragment fragment;
	
	NewsItemClickListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		// Any exception from the tap is swallowed, so a failed start leaves the footer unchanged.
		try {
			// the footer row sits right after the last news item
			if (fragment.newsList.size() > 0 && fragment.newsList.size() == position) {
				NewsMoreTask newsTask = new NewsMoreTask(fragment);
				new NetworkChecker();
				if (NetworkChecker.isAvailable(fragment.getActivity())) {
		    		if (Build.VERSION.SDK_INT >= 11) {
		    			newsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { null, null, null });
		    		} else
		    			newsTask.execute(new String[] { null, null, null });
		    	} else {
		    		// Without a network connection, 899 goes to the handler, as on the first load.
		    		fragment.handler.sendEmptyMessage(899);
		    	}
			}
		} catch (Exception e) {
		}
	}
}
