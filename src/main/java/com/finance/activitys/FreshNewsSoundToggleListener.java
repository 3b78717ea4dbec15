/*
 * Handles the notification-sound switch. It updates the activity's freshNewsEnabled flag, saves
 * the value under the "freshnews" preference key, and shows a short toast with the new state.
 */
package com.finance.activitys;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

final class FreshNewsSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    private FreshNewsFA activity;

    FreshNewsSoundToggleListener(FreshNewsFA freshNewsFA) {
        this.activity = freshNewsFA;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String str;
        this.activity.freshNewsEnabled = isChecked;
        SharedPreferences.Editor edit = this.activity.settings.edit();
        edit.putBoolean("freshnews", isChecked);
        // commit writes the preference synchronously, so the value is stored before the toast
        // appears.
        edit.commit();
        if (this.activity.freshNewsEnabled) {
            str = "提示音已打开";
        } else {
            str = "提示音已关闭";
        }
        Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
    }
}
