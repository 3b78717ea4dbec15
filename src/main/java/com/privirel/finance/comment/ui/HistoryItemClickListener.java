package com.privirel.finance.comment.ui;

import android.view.View;
import android.widget.AdapterView;

import com.privirel.finance.m2002.a.CommentItem;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private M2002CommentHistory history;

    HistoryItemClickListener(M2002CommentHistory history) {
        this.history = history;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Acts only on the row just past the last comment, e.g. position 10 when 10 comments are
        // loaded. Other rows and an empty list do nothing.
        if (this.history.comments.size() <= 0 || this.history.comments.size() != position) {
            return;
        }
        CommentItem item = this.history.comments.get(position - 1);
        // The last "more" page came back empty: nothing older is left to fetch.
        if (this.history.pendingComments != null && this.history.pendingComments.size() == 0) {
            this.history.moreText.setText("已全部加载完!");
            return;
        }
        // Fetches the comments older than the last one shown and appends them.
        new LoadMoreCommentsTask(this.history).execute(Integer.valueOf(item.getId()));
    }
}
