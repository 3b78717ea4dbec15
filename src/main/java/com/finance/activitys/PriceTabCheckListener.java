package com.finance.activitys;

import android.os.Message;
import android.widget.RadioGroup;

import com.privirel.finance.R;

/**
 * Maps the checked radio button to a tab index and posts message 926 to the tab's handler.
 */
final class PriceTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private Tab_PriceListA tab;

    PriceTabCheckListener(Tab_PriceListA tab_PriceListA) {
        this.tab = tab_PriceListA;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int i2;
        // Buttons text1 to text21 map to indexes 0 to 20, so text3 gives 2. Any other id gives -1.
        switch (i) {
            case R.id.text1:
                i2 = 0;
                break;
            case R.id.text2:
                i2 = 1;
                break;
            case R.id.text3:
                i2 = 2;
                break;
            case R.id.text4:
                i2 = 3;
                break;
            case R.id.text5:
                i2 = 4;
                break;
            case R.id.text6:
                i2 = 5;
                break;
            case R.id.text7:
                i2 = 6;
                break;
            case R.id.text8:
                i2 = 7;
                break;
            case R.id.text9:
                i2 = 8;
                break;
            case R.id.text10:
                i2 = 9;
                break;
            case R.id.text11:
                i2 = 10;
                break;
            case R.id.text12:
                i2 = 11;
                break;
            case R.id.text13:
                i2 = 12;
                break;
            case R.id.text14:
                i2 = 13;
                break;
            case R.id.text15:
                i2 = 14;
                break;
            case R.id.text16:
                i2 = 15;
                break;
            case R.id.text17:
                i2 = 16;
                break;
            case R.id.text18:
                i2 = 17;
                break;
            case R.id.text19:
                i2 = 18;
                break;
            case R.id.text20:
                i2 = 19;
                break;
            case R.id.text21:
                i2 = 20;
                break;
            default:
                i2 = -1;
                break;
        }
        // Checking the current tab again sends nothing. The message is posted rather than handled
        // here, so the scroll and the request run after this callback returns. arg2 carries the
        // checked button id.
        if (this.tab.currentPosition != i2) {
            this.tab.currentPosition = i2;
            Message obtainMessage = this.tab.handler.obtainMessage();
            obtainMessage.what = 926;
            obtainMessage.arg1 = this.tab.currentPosition;
            obtainMessage.arg2 = i;
            this.tab.handler.sendMessage(obtainMessage);
        }
    }
}
