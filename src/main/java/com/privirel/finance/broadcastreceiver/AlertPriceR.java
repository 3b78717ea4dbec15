/*
 * Handles a price-alert broadcast in five steps: it builds a message from the intent's extras,
 * disarms the alert that fired in PriceAlertDao, posts a notification, logs the message in
 * AlertMsgDao, and restarts AlertPriceS. The notification opens either PriceFA with the quote's
 * details or MessageBoxFA. The intent must carry alerttype 0, 1 or 2, the strings last, chang100,
 * alertprice and time, and serialized AlertPrice and PriceData objects. A missing chang100 or
 * alertPrice throws before anything is saved. A missing priceData throws after the alert is
 * disarmed but before any notification.
 */
package com.privirel.finance.broadcastreceiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.privirel.finance.R;
import com.finance.activitys.MessageBoxFA;
import com.finance.activitys.PriceFA;
import com.finance.database.AlertMsgDao;
import com.finance.database.PriceAlertDao;
import com.privirel.finance.model.AlertMsg;
import com.privirel.finance.model.AlertPrice;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.services.AlertPriceS;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlertPriceR extends BroadcastReceiver {
	/**
	 * Indexed by alerttype: 高于 (above), 低于 (below), 达到 (reaches). Any other alerttype throws
	 * ArrayIndexOutOfBoundsException while msg is built.
	 */
	private String[] alertLabels = new String[] { "高于", "低于", "达到" };
	private PriceAlertDao alertDb;
	private AlertMsgDao alertStore;

	/**
	 * Turns whole seconds into MM/dd HH:mm:ss in the default time zone by appending "000" to get
	 * milliseconds, so "90" becomes 90000 ms. Null or non-numeric input is caught and gives an
	 * empty string.
	 */
	private static String formatTime(String time) {
		String result = "";
		try {
			final SimpleDateFormat formatTime = new SimpleDateFormat(
					"MM/dd HH:mm:ss");
			final Long timeLong = Long.valueOf(time + "000");
			final Date d1 = new Date(timeLong);
			time = formatTime.format(d1);
			result = time;
		} catch (Exception e) {

		}
		return result;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both DAOs are created for each broadcast from the receiving context, and each is opened
		// only around its own write.
		alertDb = new PriceAlertDao(context);
		alertStore = new AlertMsgDao(context);
		final int alerttype = intent.getIntExtra("alerttype", 0);
		final String last = intent.getStringExtra("last");
		// The key is "chang100" as written here, so the sender has to use that exact spelling.
		final String change100 = intent.getStringExtra("chang100");
		final String alertprice = intent.getStringExtra("alertprice");
		final String time = intent.getStringExtra("time");
		// 提示信息拼装
		final AlertPrice alertprice_class = (AlertPrice) intent
				.getSerializableExtra("alertPrice");
		final PriceData priceData = (PriceData) intent
				.getSerializableExtra("priceData");
		final String rTime = AlertPriceR.formatTime(time);
		// With change100 "1.5", alerttype 0 and alertprice "1300", msg begins
		// "涨跌幅1.50%,高于设置的1300,时间:" followed by rTime. twoDp always writes a '.' separator.
		final String msg = "涨跌幅"
				+ Formats.twoDp.format(Double.parseDouble(change100)) + "%,"
				+ alertLabels[alerttype] + "设置的" + alertprice
				+ ",时间:"
				+ rTime;
		final String title = "["+alertprice_class.getName()+"]"+",最新" + last;
		// 更新数据表中的状态
		if (alerttype == 0) {
			alertprice_class.setAlertAbove("0");
			alertprice_class.setAboveState(false);
		} else if (alerttype == 1) {
			alertprice_class.setAlertBelow("0");
			alertprice_class.setBelowState(false);
		} else if (alerttype == 2) {
			alertprice_class.setAlertChange100("0");
			alertprice_class.setChange100State(false);
		}
		alertDb.open();
		alertDb.updatePriceByCode(alertprice_class.getCode(), alertprice_class);
		alertDb.close();
		// ================发送一个通知======================
		Intent toPrice = new Intent(context, PriceFA.class);
		// The AlertPrice's key goes under both "selected" and "ex", df goes under "decimal", and
		// come4 marks this launch as coming from the notification.
		toPrice.putExtra("code", alertprice_class.getCode());
		toPrice.putExtra("name", alertprice_class.getName());
		toPrice.putExtra("selected", alertprice_class.getKey());
		toPrice.putExtra("ex", alertprice_class.getKey());
		toPrice.putExtra("decimal", alertprice_class.getDf());
		toPrice.putExtra("come4", "notification");
		toPrice.putExtra("lastclose", priceData.getPriceLastClose());
		toPrice.putExtra("p_start", priceData.getQuoteSymbol());
		toPrice.putExtra("p_middle", priceData.getQuoteMarket());
		toPrice.putExtra("p_end", priceData.getQuoteCurrency());
		toPrice.putExtra("p_draw", priceData.getQuoteSource());
		toPrice.putExtra("last", priceData.getPriceLast());
		toPrice.putExtra("open", priceData.getPriceOpen());
		toPrice.putExtra("high", priceData.getPriceHigh());
		toPrice.putExtra("low", priceData.getPriceLow());
		toPrice.putExtra("updown", priceData.getUpdown());
		toPrice.putExtra("updownrate", priceData.getUpdownPercent());
		toPrice.putExtra("time", priceData.getPriceQuoteTime());
		// With CLEAR_TOP and SINGLE_TOP, a PriceFA already in the task is reused: the activities
		// above it are cleared and these extras reach its onNewIntent instead of a new instance.
		toPrice.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_UPDATE_CURRENT makes an existing PriceFA PendingIntent with request code 0 take
		// these new extras, so tapping opens the latest alert's quote.
		final PendingIntent intent_price = PendingIntent.getActivity(context,
				0, toPrice, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent betoMsgBox = new Intent(context, MessageBoxFA.class);
		betoMsgBox.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// This intent carries no extras, so flags 0, which keeps an existing matching
		// PendingIntent as it was, loses nothing.
		final PendingIntent intent_msgbox = PendingIntent.getActivity(context,
				0, betoMsgBox, 0);
		// 开始订制notification
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_ht_notify).setContentTitle(title).setContentText(msg)
				.setContentIntent(intent_price).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL).addAction(R.drawable.ic_launcher,
						context.getString(R.string.home_btn_14), intent_price)
				.addAction(R.drawable.homeimg_13,
						context.getString(R.string.home_btn_13),
						intent_msgbox)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setAutoCancel(true).build();
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		NotificationManagerCompat mNotificationManager = NotificationManagerCompat
				.from(context);
		// The id is fixed, so each new alert replaces the previous notification on screen. Each
		// message is still stored separately through AlertMsgDao below.
		mNotificationManager.notify(131617, notification);
		alertStore.open();
		final AlertMsg alertMsg = new AlertMsg();
		alertMsg.setTitle(title);
		alertMsg.setMsg(msg);
		alertMsg.setTime(rTime);
		alertMsg.setAlertType("" + alerttype);
		alertStore.insertMsg(alertMsg);
		alertStore.close();
		// Stopping before starting makes AlertPriceS run onCreate again if it was running, rather
		// than only getting another onStartCommand.
		final Intent intent2start = new Intent(context, AlertPriceS.class);
		context.stopService(intent2start);
		context.startService(intent2start);
	}
}
