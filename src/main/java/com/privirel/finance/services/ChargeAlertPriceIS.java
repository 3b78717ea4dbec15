/*
 * Checks price alerts against live quotes. Each intent carries the alert list, from which a signed
 * quote request is built. Quotes are matched to alerts by code ignoring case, and the first alert
 * whose above, below or change condition holds is broadcast within this package. IntentService
 * handles intents one at a time on its worker thread.
 */
package com.privirel.finance.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.AppUtils;

import com.privirel.finance.MyApplication;
import com.privirel.finance.model.AlertPrice;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.QuoteFetcher;

import java.util.ArrayList;

public class ChargeAlertPriceIS extends IntentService {

	private ArrayList<AlertPrice> alerts;
	private ArrayList<PriceData> quotes;

	public ChargeAlertPriceIS() {
		super("ChargeAlertPriceIS");
	}

	public ChargeAlertPriceIS(String name) {
		super(name);
	}

	/**
	 * The type is 0 for above, 1 for below and 2 for change. The last price, percent, threshold
	 * and both model objects are added, and setPackage keeps the broadcast inside this app.
	 */
	private void sendAlertBroadcast(int type, String last, String pcntable, String alertPrice, PriceData msg, AlertPrice price) {
		Intent intent = new Intent();
		intent.setAction("com.privirel.finance.broadcastreceiver.APR");
		intent.setPackage(getPackageName());
		intent.putExtra("alerttype", type);
		intent.putExtra("last", last);
		intent.putExtra("chang100", pcntable);
		intent.putExtra("alertprice", alertPrice);
		intent.putExtra("time", msg.getPriceQuoteTime());
		intent.putExtra("alertPrice", price);
		intent.putExtra("priceData", msg);
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.alerts = null;
		this.quotes = null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		this.alerts = (ArrayList<AlertPrice>) intent.getExtras().getSerializable("list");
		StringBuilder customs = new StringBuilder();
		for (AlertPrice obj : alerts) {
			// Each alert adds ,key|code; the first comma is dropped below, so two alerts give
			// key1|code1,key2|code2.
			customs.append("," + obj.getKey() + "|" + obj.getCode());
			MyApplication.manager.log(obj);
		}
		// Server time in seconds: local epoch seconds plus the stored offset, default 0, cast to
		// int.
		String timestamp = String.valueOf((int) (System.currentTimeMillis() / 1000 + getApplicationContext().getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0)));
		String str_token = "YOUR_API_TOKEN";
		String str_url = "http://htmmarket.fx678.com/custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=" + str_token + "&key=PA_KEY";
		// the key signs the request with the time and the token
		String url = str_url.replaceFirst("PA_CUSTOMS", customs.toString().replaceFirst(",", "")).replace("|", "%7C").replaceFirst("PA_TIME", timestamp).replaceFirst("PA_KEY", AppUtils.md5Hex("custom" + AppUtils.signatureTime(timestamp) + str_token + "YOUR_KEY_SALT"));
		QuoteFetcher fetcher = new QuoteFetcher();
		quotes = (ArrayList<PriceData>) fetcher.fetchQuotes(url);

		// Each hit returns at once, so at most one alert is broadcast per intent.
		for (int i = 0; i < alerts.size(); i++) {
			AlertPrice alert = alerts.get(i);
			for (int j = 0; j < quotes.size(); j++) {
				PriceData message = quotes.get(j);
				if (alert.getCode().equalsIgnoreCase(message.getPriceCode())) {
					String last = message.getPriceLast();
					Double lastD = Double.parseDouble(last);
					float pcnt = Float.parseFloat(message.getUpdownPercent());
					if (alert.isAboveState()) {
						String aboveAlt = alert.getAlertAbove();
						Double aboveAltD = Double.parseDouble(aboveAlt);
						// Reaching the threshold counts: with above 1.25, a last price of 1.25 or
						// 1.26 sends type 0.
						if (lastD.doubleValue() == aboveAltD.doubleValue() || lastD > aboveAltD) {
							sendAlertBroadcast(0, last, pcnt + "", aboveAlt, message, alert);
							return;
						}
					}
					if (alert.isBelowState()) {
						String belowAlt = alert.getAlertBelow();
						Double belowAltD = Double.parseDouble(belowAlt);
						if (lastD.doubleValue() == belowAltD.doubleValue() || lastD < belowAltD) {
							sendAlertBroadcast(1, last, pcnt + "", belowAlt, message, alert);
							return;
						}
					}
					if (alert.isChange100State()) {
						String pctnAlt = alert.getAlertChange100();
						Double pctnAltD = Double.parseDouble(pctnAlt);
						// Only the size of the move counts: -3.2 against a threshold of 3 fires,
						// and 3.2 is broadcast.
						if (pcnt < 0) {
							pcnt = -pcnt;
						}
						if (pcnt > pctnAltD) {
							sendAlertBroadcast(2, last, pcnt + "", pctnAlt, message, alert);
							return;
						}
					}
				}
			}
		}
	}

}
