/*
 * Fetches the comments that follow a given comment id and appends them to the history screen's
 * list. onPreExecute swaps the footer text for a spinner, the request runs in the background, and
 * on success onPostExecute restores the footer, stops the refresh indicator and refreshes the
 * adapter.
 */
package com.privirel.finance.comment.ui;

import android.os.AsyncTask;
import android.view.View;

final class LoadMoreCommentsTask extends AsyncTask<Integer, Integer, String> {
    private M2002CommentHistory history;

    LoadMoreCommentsTask(M2002CommentHistory history) {
        this.history = history;
    }

    private String fetchPage(Integer... p) {
        try {
            return this.history.helper.executePost(this.history.helper.buildCommentListUrl(p[0].intValue()));
        } catch (Exception e) {
            e.printStackTrace();
            // Code 1 is the one HistoryHandler turns into the load-failure alert.
            M2002CommentHistory.sendUpdate(this.history, this.history.handler, 1);
            return null;
        }
    }

    @Override
    protected final String doInBackground(Integer... p) {
        return fetchPage(p);
    }

    @Override
    protected final void onPostExecute(String response) {
        // a failed request has already been reported through the handler
        if (response == null) {
            return;
        }
        if (response.equals("error")) {
            this.history.showAlert("请检查网络连接！");
            return;
        }
        String[] si = this.history.helper.parseResponse(response).split(":");
        if (si[0].equals("0")) {
            // The batch is kept in pendingComments as well as appended, so an empty batch lets the
            // next footer click show the all-loaded text instead of fetching again.
            this.history.pendingComments = this.history.helper.getComments(response);
            this.history.comments.addAll(this.history.pendingComments);
            this.history.swipeRefresh.setRefreshing(false);
            // The footer text returns and the spinner is removed.
            this.history.moreText.setVisibility(View.VISIBLE);
            this.history.moreProgress.setVisibility(View.GONE);
            this.history.adapter.notifyDataSetChanged();
            return;
        }
        this.history.showAlert(si[1]);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.history.moreText.setVisibility(View.GONE);
        this.history.moreProgress.setVisibility(View.VISIBLE);
    }
}
