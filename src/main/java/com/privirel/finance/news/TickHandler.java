/*
 * Dispatches messages on the handler's looper: 903 carries a PriceData to showTick, 915 and 916
 * show short toasts from the fragment's activity, and any other code, such as 900, is ignored.
 */
package com.privirel.finance.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privirel.finance.model.PriceData;

final class TickHandler extends Handler {

	private TickFragment fragment;
	
	TickHandler (TickFragment fr){
		this.fragment = fr;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 903:
			fragment.showTick((PriceData)msg.obj);
			break;
		case 915:
			Toast.makeText(fragment.getActivity(), "已添加到我的自选中。", Toast.LENGTH_SHORT).show();
			break;
		case 916:
			Toast.makeText(fragment.getActivity(), "我的自选中已有此项。", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
