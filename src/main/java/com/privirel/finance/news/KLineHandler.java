/*
 * Runs on the fragment's handler thread and dispatches on what: 903 carries a pushed quote, 902
 * redraws, and 915 and 916 show short toasts. A quote is applied only when no QuoteTask is loading
 * and its code matches the fragment's code.
 */
package com.privirel.finance.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privirel.finance.model.PriceData;

final class KLineHandler extends Handler {
	private KLineFragment owner;

	KLineHandler(KLineFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void handleMessage(final Message msg) {

		switch (msg.what) {
		case 903:
			owner.pushedQuote = (PriceData) msg.obj;
			// pushedQuote is assigned before this check, so it holds the latest message object
			// even when the quote is ignored.
			if (!owner.loading && owner.pushedQuote != null && owner.pushedQuote.getPriceCode() != null && owner.code.equals(((PriceData) msg.obj).getPriceCode())) {
				owner.pushedQuote = (PriceData) msg.obj;
				if ("day".equals(owner.period) || "week".equals(owner.period) || "month".equals(owner.period)) {
					// 只有日线、周线和月线需要将行情变线
					 owner.appendQuote(owner.pushedQuote);
				} else {
					// 分钟线需要修复看到的K线数据
					 owner.updateLastBar(owner.pushedQuote);
				}
			}
			break;
		case 915:
			Toast.makeText(owner.getActivity(), "已添加到我的自选中。", Toast.LENGTH_SHORT).show();
			break;
	case 916:
		Toast.makeText(owner.getActivity(), "我的自选中已有此项。", Toast.LENGTH_SHORT).show();
		  break;
	case 902:
		 owner.redraw();
		 break;
		}
	}
}
