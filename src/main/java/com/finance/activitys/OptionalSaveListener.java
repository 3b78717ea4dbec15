/*
 * Runs when the edit dialog is confirmed. It keeps every entry whose checkedItems flag is false
 * and rebuilds the comma-joined code, name and exchange strings. It writes them to prefs, then
 * rebuilds the tab's parallel arrays from them. Afterwards it either reloads prices for the
 * remaining codes or clears both lists when none are left.
 */
package com.finance.activitys;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SimpleAdapter;

import com.privirel.finance.R;

import java.util.ArrayList;
import java.util.Map;

// 删除选中的自选行情并保存
final class OptionalSaveListener implements DialogInterface.OnClickListener {
    private Tab_OptionalA optionalTab; // 引用Tab_OptionalA类

    OptionalSaveListener(Tab_OptionalA optionalTab) {
        this.optionalTab = optionalTab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The three strings grow in lockstep so that item i of each still refers to the same
        // entry.
        String prefoptional = "";
        String prefoptionalname = "";
        String prefex = "";
        for (int i = 0; i < optionalTab.optionalCodes.length; i++) {
            // A checked item is one marked for removal. For codes {"A","B","C"} with checks
            // {false,true,false}, prefoptional becomes "A,C".
            if (optionalTab.checkedItems[i] == false) {
                // The first kept entry starts each string with no leading comma.
                if ("".equals(prefoptional)) {
                    prefoptional = optionalTab.optionalCodes[i];
                    prefoptionalname = optionalTab.optionalNames[i];
                    prefex = optionalTab.optionalExs[i];
                } else {
                    prefoptional += ("," + optionalTab.optionalCodes[i]);
                    prefoptionalname += ("," + optionalTab.optionalNames[i]);
                    prefex += ("," + optionalTab.optionalExs[i]);
                }
            }
        }
        SharedPreferences.Editor e = optionalTab.prefs.edit();
        e.putString("prefoptional", prefoptional);
        e.putString("prefoptionalname", prefoptionalname);
        e.putString("prefex", prefex);
        // optional_selected is always reset to an empty string.
        e.putString("optional_selected", "");
        optionalTab.optionalString = prefoptional;
        if (!"".equals(prefoptional)) {
            // Codes, names and exchanges must not contain commas, or the split arrays fall out of
            // line with each other.
            if (prefoptional.indexOf(",") < 0) {
                optionalTab.optionalCodes = new String[]{prefoptional};
                optionalTab.optionalNames = new String[]{prefoptionalname};
                optionalTab.optionalExs = new String[]{prefex};
            } else {
                optionalTab.optionalCodes = prefoptional.split(",");
                optionalTab.optionalNames = prefoptionalname.split(",");
                optionalTab.optionalExs = prefex.split(",");
            }
            // A new all-false checkedItems array matches the shorter list, so the next edit dialog
            // starts with nothing ticked.
            optionalTab.checkedItems = new boolean[optionalTab.optionalCodes.length];
        } else {
            // With no entries left, every array becomes null, which AddOptionalClickListener
            // treats as having no saved entries.
            optionalTab.optionalCodes = null;
            optionalTab.optionalNames = null;
            optionalTab.optionalExs = null;
            optionalTab.checkedItems = null;
        }
        // commit() writes synchronously, so the preferences are saved before the reload starts.
        e.commit();
        dialog.dismiss();
        if (!"".equals(optionalTab.optionalString)) {
            optionalTab.startLoading(optionalTab.optionalString);
        } else {
            // With nothing left, the name list gets an empty adapter and quotes is emptied. The
            // price list's adapter must be an OptionalPriceAdapter for this cast, and it is told
            // to redraw its now-empty rows.
            optionalTab.nameData = new ArrayList<Map<String, Object>>();
            SimpleAdapter namesAdapter = new SimpleAdapter(optionalTab,
                    optionalTab.nameData, R.layout.pricenameitem, new String[]{"Name"},
                    new int[]{R.id.pricename});
            optionalTab.nameListView.setAdapter(namesAdapter);
            optionalTab.quotes = new ArrayList<String>();
            OptionalPriceAdapter priceAdapter = (OptionalPriceAdapter) optionalTab.priceListView
                    .getAdapter();
            priceAdapter.notifyDataSetChanged();
        }
    }
}
