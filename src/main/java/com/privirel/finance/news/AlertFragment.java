/*
 * Lists alert messages stored through AlertMsgDao and lets the user delete one row or every row
 * from a context menu. Each reload runs in the same order: clear alertList, open the DAO, pass its
 * query cursor to loadAlerts, then close the DAO, so the cursor is fully read before the database
 * is closed. loadAlerts turns cursor rows into AlertMsg objects, then into maps keyed by the
 * column names, and installs a new AlertAdapter built from the fragment. The pull-to-refresh
 * gesture only stops its spinner and does not re-query the table.
 */
package com.privirel.finance.news;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.privirel.finance.R;
import com.finance.database.AlertMsgDao;
import com.privirel.finance.model.AlertMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows stored alert messages. All rows are reloaded in onResume() and again after each delete from the
 * context menu.
 */
public final class AlertFragment extends Fragment implements
        OnRefreshListener {

    private AlertAdapter adapter;
    private List<Map<String, Object>> alertMaps;//报警信息的显示列
    private SwipeRefreshLayout swipeRefresh;//下拉刷新控件
    List<AlertMsg> alertList;//报警的记录

    private AlertMsgDao dbHelper;

    LayoutInflater inflater;
    private ListView alertListView;
    /**
     * Read as the _id handed to deleteMsgById when context item 0 is chosen.
     */
    String selectedKey;//被选中的删除条目的_id

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {

        alertList = new ArrayList<AlertMsg>();
        dbHelper = new AlertMsgDao(getActivity());

        View rootView = inflater.inflate(R.layout.tab_news_f, container, false);
        this.inflater = LayoutInflater.from(getActivity());
        swipeRefresh = rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.lan_s, R.color.hong_s, R.color.lan_s, R.color.hong_s);

        alertListView = rootView.findViewById(R.id.newslistview);
        alertListView.setOnCreateContextMenuListener(new AlertContextMenuListener(this));
        alertListView.setOnItemLongClickListener(new AlertLongClickListener(this));

        return rootView;
    }

    /**
     * Appends one AlertMsg per remaining cursor row to alertList without clearing it, so callers
     * clear the list first (all three callers here do) or rows would repeat. The cursor is closed
     * here, not by the caller.
     */
    private void loadAlerts(Cursor cursor) {
        while (cursor.moveToNext()) {
            AlertMsg alert = new AlertMsg();
            alert.setTitle(cursor.getString(cursor
                    .getColumnIndex("title")));
            alert.setMsg(cursor.getString(cursor
                    .getColumnIndex("msg")));
            alert.setAlertType(cursor.getString(cursor
                    .getColumnIndex("alerttype")));
            alert.setTime(cursor.getString(cursor
                    .getColumnIndex("time")));
            alert.setId(cursor.getString(cursor
                    .getColumnIndex("_id")));
            alertList.add(alert);
        }
        cursor.close();
        if (alertList != null) {
            // Rebuilt from scratch on each call with one map per alert, in alertList order, under
            // the same five column names, so index i of alertMaps and alertList describe the same
            // row.
            alertMaps = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < alertList.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                AlertMsg alertMsg = alertList.get(i);
                map.put("title", alertMsg.getTitle());
                map.put("msg", alertMsg.getMsg());
                map.put("alerttype", alertMsg.getAlertType());
                map.put("time", alertMsg.getTime());
                map.put("_id", alertMsg.getId());
                alertMaps.add(map);
            }
            // A new adapter is made on every load, and it is given the fragment rather than
            // alertMaps.
            adapter = new AlertAdapter(this, getActivity());
            alertListView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }
    
    @Override
	public final boolean onContextItemSelected(MenuItem item) {
    	
    	// Item 0 deletes only the row whose _id equals selectedKey, while item 1 empties the
    	// table. Both then reload, so the list matches the table after the change. Other ids
    	// change nothing and go to the superclass, whose result is returned in every case.
    	switch (item.getItemId()) {
		case 0:
			alertList.clear();
			// The DAO is opened before the delete and query, and closed only after loadAlerts has
			// consumed and closed the cursor.
			dbHelper.open();
			dbHelper.deleteMsgById(selectedKey);
			loadAlerts(dbHelper.queryAllMsgs());
	    	dbHelper.close();
	    	break;
		case 1:
			Toast.makeText(getActivity(), "删除全部", Toast.LENGTH_SHORT).show();
			alertList.clear();
			dbHelper.open();
	    	dbHelper.clearMsgs();
	    	loadAlerts(dbHelper.queryAllMsgs());
	    	dbHelper.close();
	    	break;
		}
    	
		return super.onContextItemSelected(item);
	}

	@Override
	public final void onRefresh() {
		swipeRefresh.setRefreshing(false);
	}

    @Override
    public final void onResume() {
        super.onResume();
        alertList.clear();
		dbHelper.open();
		loadAlerts(dbHelper.queryAllMsgs());
    	dbHelper.close();
    }

    @Override
    public final void onPause() {
        super.onPause();
        dbHelper.close();
    }
}
