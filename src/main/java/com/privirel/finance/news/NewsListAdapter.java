/*
 * Adapts NewsListActivity.listData to list rows. Each row inflates newslistitems and shows the
 * head and time strings stored in that row's map, and the position doubles as the item id.
 */
package com.privirel.finance.news;

import android.support.v4.app.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;

import java.util.Map;

final class NewsListAdapter extends BaseAdapter {
    private NewsListActivity newsListActivity;
    
    public NewsListAdapter(final NewsListActivity activity) {
       newsListActivity = activity;
    }

    public final int getCount() {
        // A null listData counts as empty, so the list shows no rows until a page has been mapped.
        return newsListActivity.listData == null ? 0 : newsListActivity.listData.size();
    }

    public final Object getItem(int position) {
        return newsListActivity.listData.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View view = convertView;
        
        // Rows are filled only while newsList has items; otherwise getView returns null even if
        // listData is not empty.
        if (position >= 0 && newsListActivity.newsList.size() > 0) {
            // A recycled convertView is reused as is, so only new rows are inflated.
            if (view == null) {
                view = LayoutInflater.from(newsListActivity.getContext()).inflate(
                        R.layout.newslistitems, null);
            }
            final TextView head = (TextView) AppUtils.findCachedView(view, R.id.newsHead);
            final TextView time = (TextView) AppUtils.findCachedView(view, R.id.newsTime);
            // position must be a valid listData index, otherwise get throws
            // IndexOutOfBoundsException.
            final Map<String, Object> currentItem = newsListActivity.listData.get(position);
            head.setText((String) currentItem.get("newsTypeHead"));
            time.setText((String) currentItem.get("newsTypeTime"));
        } else {
            view = null;
        }
        return view;
    }

    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
