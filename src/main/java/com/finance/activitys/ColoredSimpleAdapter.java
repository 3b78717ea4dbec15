/*
 * SimpleAdapter that tints each row's background, cycling through the tab's rowColors array by row
 * position.
 */
package com.finance.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.privirel.finance.R;

import java.util.List;
import java.util.Map;

final class ColoredSimpleAdapter extends SimpleAdapter {
    private Tab_OptionalA optionalTab; // 引用Tab_OptionalA类

    public ColoredSimpleAdapter(Tab_OptionalA optionalTab, Context ctx,
                                List<? extends Map<String, ?>> data, int resource, String[] from,
                                int[] to) {
        // The resource argument is ignored; rows always use the pricenameitem layout.
        super(ctx, data, R.layout.pricenameitem, from, to);
        this.optionalTab = optionalTab;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // rowColors must not be empty, because the modulo divides by its length. With two colors,
        // rows 0, 1, 2 and 3 use colors 0, 1, 0 and 1.
        int colorIndex = position % optionalTab.rowColors.length;
        view.setBackgroundColor(optionalTab.rowColors[colorIndex]);
        return view;
    }
}
