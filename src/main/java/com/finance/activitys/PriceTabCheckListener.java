/*
 * Turns a checked radio button in the market bar into a market index. When the index changes, it
 * stores the index in the tab's currentPosition and posts a message with what 926, the index in
 * arg1 and the button id in arg2. PriceListHandler handles 926 by scrolling the strip and calling
 * selectMarket.
 */
package com.finance.activitys;

import android.os.Message;
import android.widget.RadioGroup;

import com.privirel.finance.R;

final class PriceTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private Tab_PriceListA tab;

    PriceTabCheckListener(Tab_PriceListA tab_PriceListA) {
        this.tab = tab_PriceListA;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int position;
        // Buttons text1 to text21 map to indexes 0 to 20, so text3 gives 2. Any other id gives -1.
        switch (checkedId) {
            case R.id.text1:
                position = 0;
                break;
            case R.id.text2:
                position = 1;
                break;
            case R.id.text3:
                position = 2;
                break;
            case R.id.text4:
                position = 3;
                break;
            case R.id.text5:
                position = 4;
                break;
            case R.id.text6:
                position = 5;
                break;
            case R.id.text7:
                position = 6;
                break;
            case R.id.text8:
                position = 7;
                break;
            case R.id.text9:
                position = 8;
                break;
            case R.id.text10:
                position = 9;
                break;
            case R.id.text11:
                position = 10;
                break;
            case R.id.text12:
                position = 11;
                break;
            case R.id.text13:
                position = 12;
                break;
            case R.id.text14:
                position = 13;
                break;
            case R.id.text15:
                position = 14;
                break;
            case R.id.text16:
                position = 15;
                break;
            case R.id.text17:
                position = 16;
                break;
            case R.id.text18:
                position = 17;
                break;
            case R.id.text19:
                position = 18;
                break;
            case R.id.text20:
                position = 19;
                break;
            case R.id.text21:
                position = 20;
                break;
            default:
                position = -1;
                break;
        }
        // Re-checking the button for the current index posts nothing. For example, text3 with
        // currentPosition already 2 is ignored. An unknown id posts -1 unless currentPosition is
        // already -1.
        if (this.tab.currentPosition != position) {
            this.tab.currentPosition = position;
            Message obtainMessage = this.tab.handler.obtainMessage();
            obtainMessage.what = 926;
            obtainMessage.arg1 = this.tab.currentPosition;
            obtainMessage.arg2 = checkedId;
            // Sending a message queues the work on the handler, so scrolling and selection run
            // after this callback returns.
            this.tab.handler.sendMessage(obtainMessage);
        }
    }
}
