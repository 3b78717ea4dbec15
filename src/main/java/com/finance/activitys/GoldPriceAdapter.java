/*
 * Binds the GoldShopA's prices list to rows of the gpriceitem layout. Each row shows the product,
 * a price coloured by its change, a fixed unit, the degree and a shortened update time. Every call
 * reads shop.prices and shop.inflater directly, so the rows reflect whatever the shop holds at
 * that moment. GoldPriceTask installs a new adapter after each load.
 */
package com.finance.activitys;

import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;

final class GoldPriceAdapter extends BaseAdapter {
    private GoldShopA shop;

    GoldPriceAdapter(GoldShopA shop) {
        this.shop = shop;
    }

    @Override
    public final int getCount() {
        // A null prices list, as before the first successful load, gives zero rows rather than a
        // NullPointerException.
        return shop.prices == null ? 0 : shop.prices.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated. A recycled convertView is rebound in place, so every
        // view below is set again.
        if (convertView == null) {
            convertView = shop.inflater.inflate(R.layout.gpriceitem, null);
        }
        TextView product = (TextView) AppUtils
                .findCachedView(convertView, R.id.product);
        TextView price = (TextView) AppUtils
                .findCachedView(convertView, R.id.price);
        TextView unit = (TextView) AppUtils
                .findCachedView(convertView, R.id.unit);
        TextView degree = (TextView) AppUtils
                .findCachedView(convertView, R.id.degree);
        TextView updatetime = (TextView) AppUtils
                .findCachedView(convertView, R.id.updatetime);
        product.setText(shop.prices.get(position).getProduct().toString());
        // The price is red for "涨" and green for "跌"; any other value takes the row's plain
        // colour, that of the unit beside it, as a recycled row may still be red or green.
        if (shop.prices.get(position).getChange().toString().equals("涨")) {
            price.setText(shop.prices.get(position).getPrice().toString());
            price.setTextColor(0xffff0000); // 设置为红色
        } else if (shop.prices.get(position).getChange().toString().equals("跌")) {
            price.setText(shop.prices.get(position).getPrice().toString());
            price.setTextColor(0xff00ff00); // 设置为绿色
        } else {
            price.setText(shop.prices.get(position).getPrice().toString());
            price.setTextColor(unit.getTextColors());
        }
        price.setText(shop.prices.get(position).getPrice().toString());
        // Every row shows 元/克 (yuan per gram) as its unit, whatever the item holds.
        unit.setText("元/克");
        // A degree of "0" is shown as "-". Any other value, e.g. "99.9", is shown unchanged.
        degree.setText(shop.prices.get(position).getDegree().toString()
                .equals("0") ? "-" : shop.prices
                .get(position).getDegree().toString());
        // substring(5) drops the first five characters of the update time. A value shorter than
        // five characters throws StringIndexOutOfBoundsException.
        updatetime.setText(shop.prices.get(position).getUpdatetime().toString()
                .substring(5));
        return convertView;
    }
}
