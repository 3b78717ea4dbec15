/*
 * Fetches the adviser's user list in the background, showing the refresh spinner meanwhile. It
 * then stores the list on the user-list activity and refreshes its adapter and views.
 */
package com.privirel.finance.consult.ui;

import android.os.AsyncTask;

import com.privirel.finance.chat.model.UserListData;
import com.privirel.finance.m3002.tools.HttpApi;

final class LoadUserListTask extends AsyncTask {

    private M3002UserListA userListActivity;
    private HttpApi api;

    LoadUserListTask(M3002UserListA activity) {
        userListActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] p = (String[]) params;
        return HttpApi.fetchAdviserUsers(p[0], p[1]);
    }

    @Override
    protected final void onPreExecute() {
        api = new HttpApi();
        userListActivity.refreshLayout.setRefreshing(true);
    }

    @Override
    protected final void onPostExecute(Object object) {
        UserListData userListData = (UserListData) object;
        // The users list is replaced before notifyDataSetChanged, so the adapter and updateViews
        // both see the new list.
        userListActivity.users = userListData.getUsers();
        userListActivity.refreshLayout.setRefreshing(false);
        userListActivity.adapter.notifyDataSetChanged();
        M3002UserListA.updateViews(userListActivity);
    }
}
