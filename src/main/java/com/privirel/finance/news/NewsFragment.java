/*
 * Shows news saved through NewsKeepDao as a list, and taps go to FavoriteNewsClickListener, which
 * is given the fragment. onCreateView only creates newsList and finds the views. All loading
 * happens in onResume: it reads the cursor into Record objects, builds display maps from them,
 * attaches a fresh NewsAdapter and click listener, and closes the DAO. The swipe gesture only
 * stops the spinner.
 */
package com.privirel.finance.news;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privirel.finance.R;
import com.finance.database.NewsKeepDao;
import com.privirel.finance.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows stored news rows. Each onResume() call re-reads the whole table and rebuilds the list, the maps
 * and the adapter, so nothing is appended across calls.
 */
public final class NewsFragment extends Fragment implements
        OnRefreshListener{

    private SwipeRefreshLayout swipeRefresh;//下拉刷新控件

    List<Record> newsList;//需要显示的新闻列表
	private List<Map<String, Object>> newsMaps;
	private NewsKeepDao dbHelper;
	private NewsAdapter adapter;
	
	private ListView newsListView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
    	
    	// Created here, before the first onResume, because onResume clears it and NewsAdapter
    	// reads its size for the row count.
    	newsList = new ArrayList<Record>();

        View rootView = inflater.inflate(R.layout.tab_news_f, container, false);

        swipeRefresh = rootView
                .findViewById(R.id.swipe_container);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.lan_s,
                R.color.hong_s, R.color.lan_s, R.color.hong_s);

        // 找出listview对象
        newsListView = rootView.findViewById(R.id.newslistview);

        return rootView;
    }

   
    @Override
	public final void onRefresh() {
		// Only hides the spinner; nothing reloads until the next onResume.
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Cleared first so that repeated onResume() calls do not duplicate rows. NewsAdapter and
		// FavoriteNewsClickListener read newsList directly.
		newsList.clear();
		dbHelper = new NewsKeepDao(getActivity());
		Cursor cursor = dbHelper.queryAllNews();
		while (cursor.moveToNext()) {
			Record news = new Record();
			// Columns are stored as newsid into code, newstime into name and newstitle into value.
			// The maps below depend on this, taking the headline from value and the time from
			// name.
			news.code = cursor.getString(cursor.getColumnIndex("newsid"));
			news.name = cursor.getString(cursor.getColumnIndex("newstime"));
			news.value = cursor.getString(cursor.getColumnIndex("newstitle"));
			newsList.add(news);
		}
		cursor.close();
		if(newsList != null){
			newsMaps = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < newsList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				Record record = newsList.get(i);
				
				map.put("newsTypeHead", record.value);
				map.put("newsTypeTime", record.name);
				
				newsMaps.add(map);
			}
			adapter = new NewsAdapter(this, getActivity(),
					newsMaps);
			newsListView.setAdapter(adapter);
			
			newsListView.setOnItemClickListener(new FavoriteNewsClickListener(this));
		}
		adapter.notifyDataSetChanged();
		dbHelper.close();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// dbHelper is first created in onResume, which runs before every onPause, so it is set
		// here. onResume has already closed it once.
		dbHelper.close();
	}

}
