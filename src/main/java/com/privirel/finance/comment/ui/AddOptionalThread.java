/*
 * Adds the activity's current product to four comma-joined preference strings kept in step: codes,
 * names, exchanges and selected flags. It reads all four, stops with message 916 if the code is
 * already listed, otherwise extends each list by one entry, commits, and sends 915 to the
 * activity.
 */
package com.privirel.finance.comment.ui;

import android.content.SharedPreferences;

final class AddOptionalThread extends Thread {

    private AddOptionalClickListener owner;

    AddOptionalThread(AddOptionalClickListener listener) {
        owner = listener;
    }

    public final void run() {
        SharedPreferences.Editor editor = owner.activity.prefs.edit();
        String codes = owner.activity.prefs.getString("prefoptional", "");
        String names = owner.activity.prefs.getString("prefoptionalname", "");
        String exchanges = owner.activity.prefs.getString("prefex", "");
        String selected = owner.activity.prefs.getString("optional_selected", "");
        // An empty code list means nothing is stored yet, so the new values become the lists
        // themselves; prefixing a comma would leave an empty first entry.
        if (!"".equals(codes)) {
            String newCodes;
            String newNames;
            String newExchanges;
            String[] codeList = codes.split(",");
            // Already in the optional list: report and stop
            for (int j = 0; j < codeList.length; j++) {
                if (owner.activity.productCode.equals(codeList[j])) {
                    owner.activity.sendHandlerMessage(916);
                    return;
                }
            }

            // All four lists grow together so that position i in each refers to the same product;
            // codes "A,B" become "A,B,C" while the other three lists gain one entry each.
            newCodes = (new StringBuilder()).append(codes).append(",").append(owner.activity.productCode).toString();
            newExchanges = (new StringBuilder()).append(exchanges).append(",").append(owner.activity.exchange).toString();
            newNames = (new StringBuilder()).append(names).append(",").append(owner.activity.productName).toString();
            codes = newCodes;
            names = newNames;
            exchanges = newExchanges;
            selected = (new StringBuilder()).append(selected).append(",").append(owner.activity.optionalSelected).toString();
        } else {
            codes = owner.activity.productCode;
            names = owner.activity.productName;
            exchanges = owner.activity.exchange;
            selected = owner.activity.optionalSelected;
        }
        editor.putString("prefoptional", codes);
        editor.putString("prefex", exchanges);
        editor.putString("prefoptionalname", names);
        editor.putString("optional_selected", selected);
        // commit writes synchronously, which does not block the UI because this runs on its own
        // thread.
        editor.commit();
        owner.activity.sendHandlerMessage(915);
    }
}
