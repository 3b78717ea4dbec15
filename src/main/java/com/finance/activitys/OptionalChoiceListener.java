/*
 * Records each tick of the multi-choice dialog in checkedItems at index which. The array must
 * cover every listed item, and OptionalSaveListener later removes the checked entries.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class OptionalChoiceListener implements
        DialogInterface.OnMultiChoiceClickListener {
    private Tab_OptionalA optionalTab; // 引用Tab_OptionalA类

    OptionalChoiceListener(Tab_OptionalA optionalTab) {
        this.optionalTab = optionalTab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        optionalTab.checkedItems[which] = isChecked;
    }
}
