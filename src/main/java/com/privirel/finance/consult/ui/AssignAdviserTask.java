/*
 * Asks the server to assign an adviser to the chat, showing a progress dialog meanwhile. On a "0"
 * code it stores the adviser's id and name on the chat activity and puts the name in both the
 * action bar and the title view. It then starts LoadInitialMessagesTask, so the first message load
 * only runs once an adviser is known.
 */
package com.privirel.finance.consult.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.m3002.tools.HttpApi;

final class AssignAdviserTask extends AsyncTask {

    private M3002ChatA chatActivity;
    private HttpApi api;

    AssignAdviserTask(M3002ChatA activity) {
        chatActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] p = (String[]) params;
        return HttpApi.fetchAdviserDistribution(p[0], p[1]);
    }

    @Override
    protected final void onPreExecute() {
        api = new HttpApi();
        chatActivity.chatSession.showDialog(chatActivity.progressDialog,
                "投资顾问分配中，请稍等...");
    }

    @Override
    protected final void onPostExecute(Object object) {
        LoginData loginData = (LoginData) object;
        chatActivity.chatSession.dismissDialog(chatActivity
                .progressDialog);
        // The pull-to-refresh spinner is stopped on every outcome. A null result shows nothing
        // else.
        chatActivity.refreshLayout.setRefreshing(false);

        if (loginData != null) {
            if ("0".equals(loginData.getCode())) {

                chatActivity.adviserId = loginData.getUser().getId();
                chatActivity.chatUserId = loginData.getUser().getName();
                chatActivity.getSupportActionBar().setTitle(chatActivity.chatUserId);
                (M3002ChatA.getTitleView(chatActivity)).setText(
                        chatActivity.chatUserId);
                // Runs on the thread pool, with the current pageIndex as the starting id.
                new LoadInitialMessagesTask(chatActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[] { chatActivity.userId, chatActivity.adviserId, chatActivity.pageIndex });

            } else {
                Toast.makeText(chatActivity, loginData.getMsg(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
