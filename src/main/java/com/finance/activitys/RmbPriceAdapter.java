/*
 * Shows one row per exchange rate with a flag icon. The product, price, unit, degree and
 * updatetime views hold name, code, money, RMB value and rate. RmbPriceLoadTask fills rates and
 * then calls notifyDataSetChanged.
 */
package com.finance.activitys;

import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.Formats;

final class RmbPriceAdapter extends BaseAdapter {
    private CurrencyConverterA activity;

    RmbPriceAdapter(CurrencyConverterA currencyConverterA) {
        this.activity = currencyConverterA;
    }

    @Override
    public final int getCount() {
        // Reports no rows until a load has stored rates.
        if (this.activity.rates == null) {
            return 0;
        }
        return this.activity.rates.size();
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
        // A recycled row is reused, and every field is overwritten below.
        if (view == null) {
            view = this.activity.inflater.inflate(R.layout.rmbpriceitem, null);
        }
        TextView nameText = (TextView) AppUtils.findCachedView(view, R.id.product);
        TextView codeText = (TextView) AppUtils.findCachedView(view, R.id.price);
        TextView moneyText = (TextView) AppUtils.findCachedView(view, R.id.unit);
        TextView rmbText = (TextView) AppUtils.findCachedView(view, R.id.degree);
        TextView rateText = (TextView) AppUtils.findCachedView(view, R.id.updatetime);
        ImageView imageView = (ImageView) AppUtils.findCachedView(view, R.id.img);
        nameText.setText(this.activity.rates.get(i).getName().toString());
        codeText.setText(this.activity.rates.get(i).getCode().toString());
        moneyText.setText(this.activity.rates.get(i).getMoney().toString());
        rmbText.setText(this.activity.rates.get(i).getRmb().toString());
        // The rate is a number, so it goes through Formats.twoDp. The other fields are shown as
        // their own text.
        rateText.setText(Formats.twoDp.format(this.activity.rates.get(i).getRate()));
        // Flags are matched by position, so flagIcons must have at least as many entries as rates,
        // or the lookup throws.
        imageView.setImageResource(this.activity.flagIcons[i]);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
