/*
 * Dialog button listener that opens the phone dialer with homeTab.servicePhone filled in.
 */
package com.finance.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

// 拨打电话
final class DialPhoneListener implements DialogInterface.OnClickListener {
    private Tab_HomeA homeTab; // 引用Tab_HomeA类

    DialPhoneListener(Tab_HomeA homeTab) {
        this.homeTab = homeTab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_DIAL only shows the number in the dialer and does not place the call, so no call
        // permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + homeTab.servicePhone));
        try {
            homeTab.startActivity(callIntent);
        } catch (Exception ex) {
            Toast.makeText(homeTab.getApplicationContext(),
                    "(｡•ˇ‸ˇ•｡) 您的设备貌似不能打电话...",
                    Toast.LENGTH_LONG).show();
        }
    }
}
