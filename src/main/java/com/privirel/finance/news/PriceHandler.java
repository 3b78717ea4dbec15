/*
 * Turns numbered messages into work on PriceListFragment, so code running on other threads reaches
 * the lists through this handler's looper. Codes not listed are ignored.
 */
package com.privirel.finance.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privirel.finance.model.PriceData;

final class PriceHandler extends Handler {

	final PriceListFragment fragment;
	
	PriceHandler(PriceListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 891: // 价格数据变化
			// A message can arrive before onCreateView has created the adapter.
			if(fragment.priceAdapter != null) fragment.priceAdapter.notifyDataSetChanged();
			break;

		case 892: // 清除高亮
			fragment.clearHighlights();
			break;
			
		case 902: // 调整列表高度
			fragment.resizeLists();
			break;

		case 903: // 收到推送的行情数据
			// msg.obj must be a PriceData or the cast throws. The update runs off this thread, and
			// updateItem then posts 891 and 892 back here.
			new ItemUpdateThread(this, (PriceData) msg.obj).start();
			break;

		case 908:
			Toast.makeText(fragment.getActivity(), "THREAD_AUTOUPDATE_FAIL", Toast.LENGTH_SHORT)
					.show();
			break;
			
		case 909:
			Toast.makeText(fragment.getActivity(), "THREAD_SENDACTIVE_FAIL", Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}

	}

}
