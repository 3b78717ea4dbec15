/*
 * Click handler that finishes the Tab_OptionalA activity it holds, which closes that screen.
 */
package com.finance.activitys;

import android.view.View;

// 关闭按钮事件监听器
final class CloseClickListener implements View.OnClickListener {
    private Tab_OptionalA optionalTab; // 引用Tab_OptionalA类

    CloseClickListener(Tab_OptionalA optionalTab) {
        this.optionalTab = optionalTab;
    }

    @Override
    public void onClick(View v) {
        optionalTab.finish();
    }
}
