/*
 * Fetches chat messages after the activity's current pageIndex and appends them to its messages
 * list, moving pageIndex to the newest returned id. Unlike LoadInitialMessagesTask, it appends
 * rather than replaces and does not scroll the list.
 */
package com.privirel.finance.consult.ui;

import android.os.AsyncTask;

import com.privirel.finance.chat.model.ChatListData;
import com.privirel.finance.m3002.tools.HttpApi;

final class PollMessagesTask extends AsyncTask {

    private M3002ChatA chatActivity;
    private HttpApi api;

    PollMessagesTask(M3002ChatA activity) {
        chatActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] p = (String[]) params;
        return HttpApi.fetchChatList(p[0], p[1], p[2]);
    }

    @Override
    protected final void onPreExecute() {
        api = new HttpApi();
    }

    @Override
    protected final void onPostExecute(Object object) {
        ChatListData chatListData = (ChatListData) object;
        if ((chatListData != null) && (chatListData.getChats() != null)
                && (chatListData.getChats().size() > 0)) {
            // remember the id of the newest message for the next poll
            chatActivity.pageIndex = chatListData.getChats()
                    .get(chatListData.getChats().size() - 1).getId();
            // Example: with pageIndex "41" and chats 42 and 43 returned, pageIndex becomes "43"
            // and both are added at the end. An empty reply keeps "41" for the next poll.
            if (chatActivity.messages == null) {
                chatActivity.messages = chatListData.getChats();
            } else {
                chatActivity.messages.addAll(chatListData.getChats());
            }
            chatActivity.messageAdapter.notifyDataSetChanged();
        }
    }
}
