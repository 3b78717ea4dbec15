/*
 * Handles messages for the optional-quotes screen on the thread its Looper belongs to. Cases cover
 * a refresh after loading, two "no optional quotes" toasts and a reload of all saved codes. Any
 * other what value is ignored.
 */
package com.finance.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OptionalHandler extends Handler {
    private Tab_OptionalA optionalTab; // 引用Tab_OptionalA类

    OptionalHandler(Tab_OptionalA optionalTab) {
        this.optionalTab = optionalTab;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x386: // 数据加载完成，刷新列表
            {
                optionalTab.refreshList();
                // The "updated" Toast shows only when rows exist and auto-refresh is on, so a load
                // while refreshing is false stays silent.
                if (optionalTab.priceList != null && optionalTab.priceList.size() > 0
                        && optionalTab.refreshing) {
                    Toast.makeText(optionalTab.getApplicationContext(),
                            "数据已更新!", 1000).show();
                }
            }
            break;
            case 0x395: // 没有任何自选数据
            {
                Toast.makeText(optionalTab.getApplicationContext(), "您还没有添加过自选行情",
                        2000).show();
            }
            break;
            case 0x396: // 没有自选行情，提示添加方法
            {
                Toast.makeText(optionalTab.getApplicationContext(),
                        "您还没有添加过自选行情，请到行情详细画面中点击【+自选】添加自选行情数据",
                        Toast.LENGTH_LONG).show();
            }
            break;
            case 0x397: // 更新自选行情
            {
                // Reloads every saved code held in optionalString, the comma-joined list that
                // OptionalSaveListener also writes.
                optionalTab.startLoading(optionalTab.optionalString);
            }
            break;
        }
    }
}
