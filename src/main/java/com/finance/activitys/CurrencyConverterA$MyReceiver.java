package com.finance.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privirel.finance.model.Formats;

public class CurrencyConverterA$MyReceiver extends BroadcastReceiver {
	private CurrencyConverterA activity;

	public CurrencyConverterA$MyReceiver(final CurrencyConverterA activity) {
		this.activity = activity;
	}

	/** 当收到一个广播 会执行回调函数 onReceive */
	@Override
	public void onReceive(Context context, Intent intent) {
		String exchange1_num = intent.getExtras().getString("exchange1_num"); // 接收传过来的Intent
		intent.getExtras().getString("exchange2_num"); // 接收传过来的Intent
		this.activity.converting = intent.getExtras().getBoolean("exchange_bol");

		// a lone decimal point, like an empty amount, converts nothing
		if (exchange1_num != null && !"".equals(exchange1_num) && !".".equals(exchange1_num)) {
			if (this.activity.converting) {
				Double money = Double.parseDouble(exchange1_num);
				for (int i = 0; i < this.activity.rates.size(); i++) {
					this.activity.rates.get(i)
							.setMoney(
									Formats.twoDp.format(money.doubleValue()
											/ 100.0D
											* this.activity.rates
													.get(i).getRate()));
					this.activity.rates.get(i)
							.setRmb(exchange1_num);
				}
			} else {
				Double money = Double.parseDouble(exchange1_num);
				for (int i = 0; i < this.activity.rates.size(); i++) {
					this.activity.rates.get(i)
							.setMoney(exchange1_num);
					this.activity.rates
							.get(i)
							.setRmb(
									Formats.twoDp.format(money.doubleValue() * 100.0D
											/ this.activity.rates
													.get(i).getRate()));
				}
			}
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
