/*
 * Posts a comment in the background and reports the outcome with a toast on the UI thread; on
 * success it asks HistoryHandler to reload the list.
 */
package com.privirel.finance.comment.ui;

import android.os.AsyncTask;
import android.widget.Toast;

final class PostCommentTask extends AsyncTask<String, Void, String> {
    private M2002CommentHistory history;

    PostCommentTask(M2002CommentHistory history) {
        this.history = history;
    }

    @Override
    protected final String doInBackground(String... p) {
        // The first argument is the screen's prefsSuffix and the second is the comment text, the
        // order in which SendCommentClickListener supplies them.
        return this.history.helper.postComment(p[0], p[1]);
    }

    @Override
    protected final void onPostExecute(String response) {
        // status is returned as "code:message"
        String result = this.history.helper.parseResponse(response);
        String[] si = result.split(":");
        if (response.equals("error")) {
            Toast.makeText(this.history, "请检查网络连接！", 2000).show();
        } else if (si[0].equals("0")) {
            Toast.makeText(this.history, "评论发表成功！", 2000).show();
            // Message 903 makes HistoryHandler reload the comments from page 0.
            this.history.handler.sendEmptyMessage(903);
        } else {
            Toast.makeText(this.history, si[1], 2000).show();
        }
    }
}
