/*
 * Uploads an image message in the background and, on a "0" response code, polls the chat so the
 * new message shows up. onPreExecute clears the chat activity's initialized flag and swaps the
 * send button for a progress indicator, and onPostExecute restores both. While initialized is
 * false, PollTimerTask skips its polls.
 */
package com.privirel.finance.consult.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.privirel.finance.MyApplication;
import com.privirel.finance.chat.model.ChatResponse;
import com.privirel.finance.m3002.tools.HttpApi;

import android.view.View;

final class AddMessageTask extends AsyncTask {

    private M3002ChatA chatActivity;
    private HttpApi api;

    AddMessageTask(M3002ChatA activity) {
        chatActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] p = (String[]) params;
        // The four strings are passed straight through in the order the caller supplied them.
        return HttpApi.uploadAdviserImage(p[0], p[1], p[2], p[3]);
    }

    @Override
    protected final void onPreExecute() {
        api = new HttpApi();
        chatActivity.initialized = false;
        chatActivity.sendProgress.setVisibility(View.VISIBLE);
        chatActivity.sendButton.setVisibility(View.GONE);
    }

    @Override
    protected final void onPostExecute(Object object) {
        ChatResponse chatResponse = (ChatResponse) object;
        chatActivity.initialized = true;
        chatActivity.sendProgress.setVisibility(View.GONE);
        chatActivity.sendButton.setVisibility(View.VISIBLE);
        MyApplication.manager.log("add->" + chatResponse);
        if ((chatResponse != null) && (chatResponse.getCode() != null) && ("0".equals(chatResponse.getCode()))) {

            chatActivity.messageType = "1";

            chatActivity.pageIndex = chatResponse.getChatId();
            // Example: a chat id of "42" polls from "41". A non-numeric id makes parseInt throw
            // NumberFormatException on the UI thread.
            M3002ChatA.pollMessages(chatActivity, chatActivity.userId, chatActivity.adviserId,
                    String.valueOf(Integer.parseInt(chatActivity.pageIndex) - 1));
        } else {
            Toast.makeText(chatActivity, "发送失败，请稍后重试",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
