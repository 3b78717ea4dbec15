/*
 * Runs the launch check for the splash screen: a background POST to the USD URL, then, on the UI
 * thread, either an alert or a move to the next activity. After a successful status, the splash
 * finishes in both routing branches.
 */
package com.privirel.finance.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.privirel.finance.m2002.a.UsdData;

final class LaunchCheckTask extends AsyncTask<Void, Void, String> {
    private M2002LogoView logo;

    LaunchCheckTask(M2002LogoView logo) {
        this.logo = logo;
    }

    @Override
    protected final String doInBackground(Void... p) {
        return this.logo.helper.executePost(this.logo.helper.buildUsdUrl());
    }

    @Override
    protected final void onPostExecute(String response) {
        // Back finished the splash while the check ran: it opens nothing any more.
        if (this.logo.isFinishing()) {
            return;
        }
        // A null result and the literal "error" are two separate failure results from executePost,
        // and each gets its own alert.
        if (response == null) {
            this.logo.showAlert("服务器不可用！");
        } else if (response.equals("error")) {
            this.logo.showAlert("请检查网络连接！");
        } else {
            String[] si = this.logo.helper.parseResponse(response).split(":");
            // The parsed status has the form code:message; code 0 means success, and any other
            // code shows the message part.
            if (si[0].equals("0")) {
                M2002LogoView view = this.logo;
                if (!response.equals("error")) {
                    UsdData usd = view.helper.getUsdData(response);
                    // The preference file name ends with the helper's user id, so each user keeps
                    // a separate vote record.
                    view.prefs = view.getSharedPreferences("prefs_usdx_" + view.helper.getUserId(), Context.MODE_PRIVATE);
                    // Example: vote_date equal to today and if_vote true opens the comment
                    // history; the same date with if_vote false, or an older date, opens the main
                    // activity.
                    String voteDate = view.prefs.getString("vote_date", "");
                    boolean voted = view.prefs.getBoolean("if_vote", false);
                    String today = usd.getToday();
                    view.prefs.edit().putString("date_today", today).commit();
                    // go straight to the comments when the vote was already cast today
                    if (today.equals(voteDate) && voted) {
                        view.startActivity(new Intent(view, M2002CommentHistory.class));
                        view.finish();
                    } else {
                        view.startActivity(new Intent(view, M2002MainActivity.class));
                        view.finish();
                    }
                }
            } else {
                this.logo.showAlert(si[1]);
            }
        }
    }
}
