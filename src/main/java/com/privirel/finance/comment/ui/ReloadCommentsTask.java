/*
 * Loads one page of the comment history in the background and, on success, replaces the screen's
 * whole comment list and hands over to onDataLoaded. onPreExecute hides the list behind the
 * progress bar, and every outcome ends with the swipe-refresh indicator stopped.
 */
package com.privirel.finance.comment.ui;

import android.os.AsyncTask;
import android.view.View;

final class ReloadCommentsTask extends AsyncTask<Integer, Integer, String> {
    private int page;
    private M2002CommentHistory history;

    ReloadCommentsTask(M2002CommentHistory history) {
        this.history = history;
    }

    private String loadPage(Integer... p) {
        try {
            this.page = p[0].intValue();
            return this.history.helper.executePost(this.history.helper.buildCommentHistoryUrl(this.page));
        } catch (Exception e) {
            e.printStackTrace();
            // Code 1 makes HistoryHandler show the load-failure alert; returning null makes
            // onPostExecute stop after clearing the refresh spinner.
            M2002CommentHistory.sendUpdate(this.history, this.history.handler, 1);
            return null;
        }
    }

    @Override
    protected final String doInBackground(Integer... p) {
        return loadPage(p);
    }

    @Override
    protected final void onPostExecute(String response) {
        // This is stopped before any check, so the pull-to-refresh spinner ends on success,
        // failure or a bad status alike.
        this.history.swipeRefresh.setRefreshing(false);
        // a failed request has already been reported through the handler
        if (response == null) {
            return;
        }
        if (response.equals("error")) {
            this.history.showAlert("请检查网络连接！");
            return;
        }
        String result = this.history.helper.parseResponse(response);
        String[] si = result.split(":");
        if (si[0].equals("0")) {
            // Unlike the load-more path, this assigns a new list instead of appending to the old
            // one.
            this.history.comments = this.history.helper.getComments(response);
            // The list starts again from the top, so "load more" may fetch older pages again.
            this.history.pendingComments = null;
            this.history.onDataLoaded();
            return;
        }
        this.history.showAlert(si[1]);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.page == 0) {
            this.history.moreText.setText("加载更多...");
        }
        // INVISIBLE, not GONE, so the list keeps its space while hidden.
        this.history.progressBar.setVisibility(View.VISIBLE);
        this.history.commentList.setVisibility(View.INVISIBLE);
    }
}
