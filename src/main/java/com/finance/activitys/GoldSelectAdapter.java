/*
 * Shows one text row per shopItems entry in the gold brand picker, using each entry's gs_name.
 * GoldPriceLoadTask fills shopItems before it attaches this adapter.
 */
package com.finance.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;

final class GoldSelectAdapter extends BaseAdapter {
    private GoldPriceSelectA activity;

    private GoldSelectAdapter(GoldPriceSelectA goldPriceSelectA) {
        this.activity = goldPriceSelectA;
    }

    @Override
    public final int getCount() {
        // Reports no rows while shopItems is null.
        if (this.activity.shopItems != null) {
            return this.activity.shopItems.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so the recycled view argument is never used.
        View inflate = this.activity.inflater.inflate(R.layout.selectitem, null);
        ((TextView) inflate.findViewById(R.id.selectitem)).setText(this.activity.shopItems.get(i).get("gs_name"));
        return inflate;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Constructor used by GoldPriceLoadTask. It only delegates to the private one, and the byte is
     * ignored.
     */
    GoldSelectAdapter(GoldPriceSelectA goldPriceSelectA, byte b) {
        this(goldPriceSelectA);
    }
}
