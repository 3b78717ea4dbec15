/*
 * Sends a vote for a keyword in the background while the activity's voting flag is set. A reply is
 * either error or code:text; code 0 saves the vote date and flag and opens the comment history,
 * while any other code shows the text.
 */
package com.privirel.finance.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

final class VoteTask extends AsyncTask {
    private M2002MainActivity activity;

    VoteTask(M2002MainActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object params[]) {
        String[] args = (String[]) params;
        return activity.helper.parseResponse(activity.helper.executePost(activity.helper.buildStatisticUrl(args[0])));
    }

    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        if (s.equals("error")) {
            activity.showAlert("请检查网络连接！");
            activity.voting = false;
        } else {
            // For a reply such as "1:reason", parts[1] is the text shown; voting is reset to false
            // on every failure path.
            String[] parts = s.split(":");
            if (parts[0].equals("0")) {
                Toast.makeText(activity, "投票成功", 1000).show();
                // The preferences file name is prefs_usdx_ plus the suffix, so votes are recorded
                // per suffix.
                activity.prefs = activity.getSharedPreferences((new StringBuilder()).append(
                        "prefs_usdx_").append(activity.suffix).toString(), Context.MODE_PRIVATE);
                activity.prefs.edit().putString("vote_date", activity.dateFormat.format(activity.lastDate))
                        .commit();
                activity.prefs.edit().putBoolean("if_vote", true).commit();
                activity.startActivity(new Intent(activity, M2002CommentHistory.class));
                activity.finish();
            } else {
                activity.showAlert(parts[1]);
                activity.voting = false;
            }
        }
    }

    protected final void onPreExecute() {
        activity.voting = true;
    }
}
