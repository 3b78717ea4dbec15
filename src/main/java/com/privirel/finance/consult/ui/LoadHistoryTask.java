/*
 * Fetches older chat history and prepends it to the chat activity's messages list, then shows a
 * toast with the count near the top of the screen. pageIndex is left alone, so polling for new
 * messages keeps its place at the newest id.
 */
package com.privirel.finance.consult.ui;

import android.os.AsyncTask;
import android.support.v4.app.AppUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.privirel.finance.chat.model.ChatListData;
import com.privirel.finance.m3002.tools.HttpApi;

final class LoadHistoryTask extends AsyncTask {

    private M3002ChatA chatActivity;
    private HttpApi api;

    LoadHistoryTask(M3002ChatA activity) {
        chatActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] p = (String[]) params;
        return HttpApi.fetchChatHistory(p[0], p[1], p[2]);
    }

    @Override
    protected final void onPreExecute() {
        api = new HttpApi();
    }

    @Override
    protected final void onPostExecute(Object object) {
        ChatListData chatListData = (ChatListData) object;
        // The spinner stops on every result. A null or empty history changes nothing else.
        chatActivity.refreshLayout.setRefreshing(false);

        if ((chatListData != null) && (chatListData.getChats() != null)
                && (chatListData.getChats().size() > 0)) {
            if (chatActivity.messages == null) {
                chatActivity.messages = chatListData.getChats();
            } else {
                chatActivity.messages.addAll(0, chatListData.getChats());
            }
            Toast toast = Toast.makeText(
                    chatActivity,
                    "加载" + chatListData.getChats().size() + "条历史对话",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0,
                    AppUtils.dpToPx(chatActivity, 60.0F));
            toast.show();
            // Example: with 5 rows shown and 10 loaded, the old first row moves to index 10, which
            // setSelection targets after this refresh.
            chatActivity.messageAdapter.notifyDataSetChanged();
            // keep the previously first message in view after prepending
            chatActivity.listView.setSelection(chatListData.getChats().size());
        }
    }
}
