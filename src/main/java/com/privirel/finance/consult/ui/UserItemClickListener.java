/*
 * Opens the chat screen for the tapped user, passing the signed-in user's id, name and avatars
 * along with the tapped entry's name, id and avatars.
 */
package com.privirel.finance.consult.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privirel.finance.MyApplication;

final class UserItemClickListener implements AdapterView.OnItemClickListener {

    private M3002UserListA userListActivity;

    UserItemClickListener(M3002UserListA activity) {
        this.userListActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes users directly, so list rows must line up one-to-one with that list.
        Intent intent = new Intent(userListActivity, M3002ChatA.class);
        intent.putExtra("user_id", userListActivity.userId);
        intent.putExtra("name", userListActivity.name);
        // The tapped entry's name becomes chat_user_id, and its id goes under adviser_id, the key
        // LoginActivity sends as null for ordinary users. The signed-in side uses the plain avatar
        // keys and the tapped side the "_2" keys.
        intent.putExtra("chat_user_id", userListActivity.users.get(position).getName());
        intent.putExtra("adviser_id", userListActivity.users.get(position).getId());
        intent.putExtra("avatar_small", userListActivity.avatarSmall);
        intent.putExtra("avatar_original", userListActivity.avatarOriginal);
        intent.putExtra("avatar_small_2", userListActivity.users.get(position).getAvatarSmall());
        intent.putExtra("avatar_original_2", userListActivity.users.get(position).getAvatarOriginal());

        MyApplication.manager.log("user_id->" + userListActivity.userId + ",admin->" + userListActivity.users.get(position).getId());

        userListActivity.startActivity(intent);
    }
}
