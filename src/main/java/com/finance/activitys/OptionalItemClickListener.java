/*
 * Opens the price detail screen for a tapped optional row. It takes code, name and quote fields
 * from priceList at that position, finds the matching exchange in optionalExs and, through it, the
 * exchanges label.
 */
package com.finance.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privirel.finance.model.PriceData;

// 点击自选选项，跳转至行情详细信息界面
final class OptionalItemClickListener implements AdapterView.OnItemClickListener {
    private Tab_OptionalA optionalTab; // 引用Tab_OptionalA类

    OptionalItemClickListener(Tab_OptionalA optionalTab) {
        this.optionalTab = optionalTab;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Taps on positions past the end of priceList are ignored.
        if (optionalTab.priceList.size() > position) {

            PriceData priceData = optionalTab.priceList.get(position);
            int selected = 0;

            // Searches optionalCodes for the row's code, and the last match wins. For codes
            // {"A","B","A"} and code "A", selected ends at 2. With no match it stays 0, so the
            // first entry's exchange is used.
            for (int i = 0; i < optionalTab.optionalCodes.length; i++) {
                if (priceData.getPriceCode().equals(optionalTab.optionalCodes[i])) {
                    selected = i;
                }
            }

            Intent priceIntent = new Intent(optionalTab, PriceFA.class);
            priceIntent.putExtra("code", priceData.getPriceCode());
            priceIntent.putExtra("name", priceData.getPriceName());
            priceIntent.putExtra("ex", optionalTab.optionalExs[selected]);

            // optionalExs holds 1-based numbers as strings. For "2", exchanges[1] is sent as
            // "selected". When no number from 1 to exchanges.length matches, no "selected" extra
            // is added.
            for (int i = 1; i < optionalTab.exchanges.length + 1; i++) {
                if (("" + i).equals(optionalTab.optionalExs[selected])) {
                    priceIntent.putExtra("selected",
                            optionalTab.exchanges[i - 1]);
                }
            }
            priceIntent.putExtra("decimal", priceData.getPriceDate());
            priceIntent.putExtra("lastclose", priceData.getPriceLastClose());
            priceIntent.putExtra("p_start", priceData.getQuoteSymbol());
            priceIntent.putExtra("p_middle", priceData.getQuoteMarket());
            priceIntent.putExtra("p_end", priceData.getQuoteCurrency());
            priceIntent.putExtra("p_draw", priceData.getQuoteSource());

            optionalTab.startActivity(priceIntent);
        }
    }
}
