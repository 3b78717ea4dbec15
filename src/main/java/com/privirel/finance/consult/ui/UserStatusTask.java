package com.privirel.finance.consult.ui;

import android.os.AsyncTask;

import com.privirel.finance.MyApplication;
import com.privirel.finance.chat.model.ChatListData;
import com.privirel.finance.chat.model.ChatMessage;
import com.privirel.finance.chat.model.User;
import com.privirel.finance.m3002.tools.HttpApi;

import java.util.ArrayList;

final class UserStatusTask extends AsyncTask {

	private M3002UserListA activity;

	UserStatusTask(M3002UserListA activity) {
		this.activity = activity;
	}

	private HttpApi chatApi;

	protected final Object doInBackground(Object[] args) {
		return HttpApi.fetchLastChat(((String[]) args)[0]);
	}

	protected final void onPostExecute(Object result) {
		ChatListData chatData = (ChatListData) result;
        activity.refreshLayout.setRefreshing(false);
        ArrayList<ChatMessage> chats = chatData.getChats();
        if (chats != null) {
            if(chats.size()>0){
            	for(ChatMessage chatMessage:chats){
            		MyApplication.manager.log("chat->"+chatMessage.getSenderId());
            		for(User user:activity.users){
            			MyApplication.manager.log("user->"+user.getId());
            			if(user.getId().equals(chatMessage.getSenderId())){
            				user.setTips("1");
            				MyApplication.manager.log(user.getId());
            			}
            		}
            	}
            }
        }
        activity.adapter.notifyDataSetChanged();

	}

	protected final void onPreExecute() {
		chatApi = new HttpApi();
		activity.refreshLayout.setRefreshing(true);
	}
}
