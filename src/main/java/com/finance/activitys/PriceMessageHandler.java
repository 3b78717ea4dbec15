/*
 * Handler that turns message codes into UI actions on PriceFA. It runs on the looper of the thread
 * that creates it, because it uses the no-argument Handler constructor. Codes 912 and 913 redraw
 * prices, 914 reloads the quote, 887, 915 and 916 show toasts, and any other code is ignored.
 */
package com.finance.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privirel.finance.model.PriceData;

final class PriceMessageHandler extends Handler {

	private PriceFA activity;

	PriceMessageHandler(PriceFA activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 887:
			Toast.makeText(this.activity, "最多10条自选", Toast.LENGTH_SHORT).show();
			break;

		case 914:
			this.activity.reloadQuote();
			break;

		case 912:
			// Code 912 redraws from the activity's currentPrice field and needs no payload.
			this.activity.updatePrice(this.activity.currentPrice);
			break;

		case 913: {
			// The message's obj has to be a PriceData, or the cast throws a ClassCastException.
			this.activity.updatePrice((PriceData) msg.obj);

			break;
		}

		case 915:
			Toast.makeText(this.activity.getApplicationContext(), "已添加到我的自选中。",
					Toast.LENGTH_SHORT).show();
			break;

		case 916:
			Toast.makeText(this.activity.getApplicationContext(), "我的自选中已有此项。", Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}
	}
}
