/*
 * Runs for the comment history screen, posting the URL from buildUsdUrl through the history's
 * helper off the main thread and reading the reply back on it.
 */
package com.privirel.finance.comment.ui;

import android.os.AsyncTask;

/**
 * Re-runs the check request. A status-0 response goes to showVoteResult, and any other status
 * shows its message.
 */
final class RefreshVotesTask extends AsyncTask<Void, Integer, String> {
    private M2002CommentHistory history;

    RefreshVotesTask(M2002CommentHistory history) {
        this.history = history;
    }

    @Override
    protected final String doInBackground(Void... p) {
        return this.history.helper.executePost(this.history.helper.buildUsdUrl());
    }

    @Override
    protected final void onPostExecute(String response) {
        // executePost reports a network failure with the literal "error", which gets its own alert
        // before any parsing.
        if (response.equals("error")) {
            this.history.showAlert("请检查网络连接！");
            return;
        }
        // The parsed result is split on colons, with the status first and the message second, so a
        // result "2:x" shows the alert "x".
        String[] si = this.history.helper.parseResponse(response).split(":");
        if (si[0].equals("0")) {
            M2002CommentHistory.showVoteResult(this.history, response);
            return;
        }
        this.history.showAlert(si[1]);
    }
}
