/*
 * Responds to the edit button on the optional-quotes screen. When the tab holds no optional codes,
 * it posts a handler message carrying only a "total" value of 3, then sends code 917 through
 * sendHandlerMessage. Otherwise it opens the edit dialog.
 */
package com.finance.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

// 编辑自选按钮事件监听器
final class AddOptionalClickListener implements View.OnClickListener {
    private Tab_OptionalA optionalTab; // 引用Tab_OptionalA类

    AddOptionalClickListener(Tab_OptionalA optionalTab) {
        this.optionalTab = optionalTab;
    }

    @Override
    public void onClick(View v) {
        // A null array and an empty one count alike as no saved entries.
        if (optionalTab.optionalCodes == null || optionalTab.optionalCodes.length <= 0) {
            Message msg = optionalTab.handler.obtainMessage();
            Bundle data = new Bundle();
            data.putInt("total", 3);
            msg.setData(data);
            optionalTab.handler.sendMessage(msg);
            // 如果没有任何自选信息，则弹出Toast提示
            optionalTab.sendHandlerMessage(917);
        } else {
            optionalTab.showEditDialog();
        }
    }
}
