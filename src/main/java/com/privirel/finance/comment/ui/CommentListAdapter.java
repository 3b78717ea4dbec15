/*
 * Adapter that reads the history screen's comments field on every call, so both a replaced list
 * and appended items appear after notifyDataSetChanged; each row shows one comment's time, content
 * and author name.
 */
package com.privirel.finance.comment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.m2002.a.CommentItem;

final class CommentListAdapter extends BaseAdapter {
    private M2002CommentHistory history;

    public CommentListAdapter(M2002CommentHistory history) {
        this.history = history;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty: null gives 0 rows, while a list of 20 comments gives 20.
        return this.history.comments == null ? 0 : this.history.comments.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.history.comments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A negative position or an empty list yields no row view at all.
        if (position < 0 || this.history.comments.size() <= 0) {
            return null;
        }
        View view;
        // A recycled row is reused as it is; only its three text fields are overwritten below, so
        // no stale text survives.
        if (convertView == null) {
            view = LayoutInflater.from(this.history).inflate(R.layout.list_comment_item, null);
        } else {
            view = convertView;
        }
        TextView tvDatetime = (TextView) view.findViewById(R.id.tv_datetime);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvUsername = (TextView) view.findViewById(R.id.tv_username);
        CommentItem comment = this.history.comments.get(position);
        tvDatetime.setText(comment.getCreatedTime());
        tvContent.setText(comment.getContent());
        tvUsername.setText(comment.getName());
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
