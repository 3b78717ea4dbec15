/*
 * Fills each quote row from a map of string fields. Text colours start white, and the sign of
 * UpDown then picks green or red. Open, high and low are each recoloured against the previous
 * close. A zero last price resets everything to white. Rows alternate background colours from the
 * tab's rowColors.
 */
package com.finance.activitys;

import android.graphics.Color;
import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.network.DataFetcher;

import java.util.Map;

final class OptionalPriceAdapter extends BaseAdapter {
    private Tab_OptionalA tab;

    private OptionalPriceAdapter(Tab_OptionalA tab_OptionalA) {
        this.tab = tab_OptionalA;
    }

    @Override
    public final int getCount() {
        // Reports no rows while quotes is null, so the list can be attached before data arrives.
        if (this.tab.quotes != null) {
            return this.tab.quotes.size();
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
        // A recycled row is reused when one is passed in. Because of this, every colour must be
        // set on each call, or a row would keep the colours of the quote it showed before.
        if (view == null) {
            view = this.tab.inflater.inflate(R.layout.priceitemgg, null);
        }
        TextView lastText = (TextView) AppUtils.findCachedView(view, R.id.last);
        TextView lowText = (TextView) AppUtils.findCachedView(view, R.id.low);
        TextView closeText = (TextView) AppUtils.findCachedView(view, R.id.close);
        TextView upDownText = (TextView) AppUtils.findCachedView(view, R.id.updown);
        TextView upDownRateText = (TextView) AppUtils.findCachedView(view, R.id.updownrate);
        TextView highText = (TextView) AppUtils.findCachedView(view, R.id.high);
        TextView openText = (TextView) AppUtils.findCachedView(view, R.id.open);
        // Colours reset to white on each call. The close text stays white, since only the
        // zero-last case below sets its colour again.
        lastText.setTextColor(Color.WHITE);
        lastText.setBackgroundColor(Color.TRANSPARENT);
        lowText.setTextColor(Color.WHITE);
        closeText.setTextColor(Color.WHITE);
        upDownText.setTextColor(Color.WHITE);
        upDownRateText.setTextColor(Color.WHITE);
        highText.setTextColor(Color.WHITE);
        openText.setTextColor(Color.WHITE);
        // If UpDown parses to 0, the base colours stay white. Only a nonzero value enters the
        // green or red branch.
        String str = (String) ((Map) this.tab.quotes.get(i)).get("UpDown");
        ((Map) this.tab.quotes.get(i)).get("Code");
        // Falling prices are shown in green, rising ones in red
        if (DataFetcher.parseFloatOrZero(str) != 0.0f) {
            if (DataFetcher.parseFloatOrZero(str) < 0.0f) {
                lastText.setTextColor(Color.GREEN);
                lowText.setTextColor(Color.GREEN);
                upDownText.setTextColor(Color.GREEN);
                upDownRateText.setTextColor(Color.GREEN);
                highText.setTextColor(Color.GREEN);
                openText.setTextColor(Color.GREEN);
            } else {
                lastText.setTextColor(Color.RED);
                lowText.setTextColor(Color.RED);
                upDownText.setTextColor(Color.RED);
                upDownRateText.setTextColor(Color.RED);
                highText.setTextColor(Color.RED);
                openText.setTextColor(Color.RED);
            }
        }
        // The previous close is the reference. Open, high and low each turn red only when nonzero
        // and above it, otherwise green, and this overrides the base colour. Example: with
        // LastClose 10.00, Open 10.20 is red, while Open 9.80 or 0 is green.
        float parseFloatOrZero = DataFetcher.parseFloatOrZero((String) ((Map) this.tab.quotes.get(i)).get("LastClose"));
        if (DataFetcher.parseFloatOrZero((String) ((Map) this.tab.quotes.get(i)).get("Open")) != 0.0f && DataFetcher.parseFloatOrZero((String) ((Map) this.tab.quotes.get(i)).get("Open")) - parseFloatOrZero > 0.0f) {
            openText.setTextColor(Color.RED);
        } else {
            openText.setTextColor(Color.GREEN);
        }
        if (DataFetcher.parseFloatOrZero((String) ((Map) this.tab.quotes.get(i)).get("High")) != 0.0f && DataFetcher.parseFloatOrZero((String) ((Map) this.tab.quotes.get(i)).get("High")) - parseFloatOrZero > 0.0f) {
            highText.setTextColor(Color.RED);
        } else {
            highText.setTextColor(Color.GREEN);
        }
        if (DataFetcher.parseFloatOrZero((String) ((Map) this.tab.quotes.get(i)).get("Low")) != 0.0f && DataFetcher.parseFloatOrZero((String) ((Map) this.tab.quotes.get(i)).get("Low")) - parseFloatOrZero > 0.0f) {
            lowText.setTextColor(Color.RED);
        } else {
            lowText.setTextColor(Color.GREEN);
        }
        // Texts are shown as received. Only the change rate gets a percent sign, so UpDownRate
        // 1.25 shows as 1.25%.
        lastText.setText((String) ((Map) this.tab.quotes.get(i)).get("Last"));
        lowText.setText((String) ((Map) this.tab.quotes.get(i)).get("Low"));
        closeText.setText((String) ((Map) this.tab.quotes.get(i)).get("LastClose"));
        upDownText.setText((String) ((Map) this.tab.quotes.get(i)).get("UpDown"));
        upDownRateText.setText(((Map) this.tab.quotes.get(i)).get("UpDownRate") + "%");
        highText.setText((String) ((Map) this.tab.quotes.get(i)).get("High"));
        openText.setText((String) ((Map) this.tab.quotes.get(i)).get("Open"));
        String str3 = (String) ((Map) this.tab.quotes.get(i)).get("TurnOver");
        Math.round((DataFetcher.parseFloatOrZero(str3) / 10000.0f) * 100.0f);
        // This check runs last, so it overrides every colour above. A Last that parses to 0 turns
        // all seven texts white and shows 0.00 and 0.00%, whatever UpDown holds.
        if (DataFetcher.parseFloatOrZero((String) ((Map) this.tab.quotes.get(i)).get("Last")) == 0.0f) {
            lastText.setTextColor(Color.WHITE);
            upDownText.setTextColor(Color.WHITE);
            upDownRateText.setTextColor(Color.WHITE);
            lowText.setTextColor(Color.WHITE);
            closeText.setTextColor(Color.WHITE);
            highText.setTextColor(Color.WHITE);
            openText.setTextColor(Color.WHITE);
            upDownText.setText("0.00");
            upDownRateText.setText("0.00%");
        }
        // Backgrounds alternate by position: with two colours, even rows get the first and odd
        // rows the second. rowColors must not be empty, or the modulo throws.
        view.setBackgroundColor(this.tab.rowColors[i % this.tab.rowColors.length]);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Only delegates to the private constructor. The byte is ignored.
     */
    OptionalPriceAdapter(Tab_OptionalA tab_OptionalA, byte b) {
        this(tab_OptionalA);
    }
}
