/*
 * Posts a comment in the background and, on success, chains a VoteTask with the same keyword.
 */
package com.privirel.finance.comment.ui;

import android.os.AsyncTask;

final class CommentSubmitTask extends AsyncTask {

    private M2002MainActivity activity;
    private String keyword;

    CommentSubmitTask(M2002MainActivity activity) {
        keyword = "";
        this.activity = activity;
    }

    protected final Object doInBackground(Object params[]) {
        String[] args = (String[]) params;
        // The keyword is saved from the third argument so onPostExecute can hand it to VoteTask.
        keyword = ((String) args[2]);
        return activity.helper.postComment(((String) args[0]), ((String) args[1]));
    }

    protected final void onPostExecute(Object obj) {
        // The helper signals failure with the string error; any other result counts as success.
        if (((String) obj).equals("error")) {
            activity.showAlert("请检查网络连接！");
        } else {
            (new VoteTask(activity)).execute(new String[] {
                keyword
            });
        }
    }
}
