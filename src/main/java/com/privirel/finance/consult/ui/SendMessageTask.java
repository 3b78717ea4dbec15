/*
 * Sends a chat message in the background, with the send button unclickable until the reply arrives
 * so a second tap cannot start another send. On a "0" code it moves pageIndex to the new chat id
 * and polls. Any other code only re-enables the button.
 */
package com.privirel.finance.consult.ui;

import android.os.AsyncTask;

import com.privirel.finance.MyApplication;
import com.privirel.finance.chat.model.ChatResponse;
import com.privirel.finance.m3002.tools.HttpApi;

final class SendMessageTask extends AsyncTask {

    private M3002ChatA chatActivity;
    private HttpApi api;

    SendMessageTask(M3002ChatA activity) {
        this.chatActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] p = (String[]) params;
        return HttpApi.sendAdviserMessage(p[0], p[1], p[2], p[3]);
    }

    @Override
    protected final void onPreExecute() {
        api = new HttpApi();
        chatActivity.sendButton.setClickable(false);
    }

    @Override
    protected final void onPostExecute(Object object) {
        ChatResponse chatResponse = (ChatResponse) object;
        chatActivity.sendButton.setClickable(true);

        if ((chatResponse.getCode() != null) && ("0".equals(chatResponse.getCode()))) {
            MyApplication.manager.log("发送成功");

            // Example: chat id "57" sets pageIndex to "57" and polls from "56". A non-numeric id
            // makes parseInt throw.
            chatActivity.pageIndex = chatResponse.getChatId();
            // poll from the id before the sent message so it is fetched too
            M3002ChatA.pollMessages(chatActivity, chatActivity.userId, chatActivity.adviserId,
                    String.valueOf(Integer.parseInt(chatActivity.pageIndex) - 1));
        }
    }
}
