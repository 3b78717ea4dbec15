/*
 * Keeps the app running as a foreground service whose notification uses a custom layout. onCreate
 * builds two pending intents: one opens LogoA when the notification is tapped, and one sends a new
 * start to this same service carrying a PendingClose flag. onStartCommand watches for that flag
 * and stops the service, and onDestroy then removes the notification.
 */
package com.privirel.finance.m1005.view;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.finance.activitys.LogoA;

public class M1005Service extends Service{
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Intent it = new Intent(this, LogoA.class); it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);// 设置pendingIntent
		//关闭Intent相关
		Intent cit = new Intent(this, M1005Service.class);
		cit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		cit.putExtra("PendingClose", true);
		// Attached to the newsTime view below, so tapping it comes back through onStartCommand
		// with PendingClose set and stops the service.
		PendingIntent closePendingItem = PendingIntent.getService(this, 0, cit, 0);// 拿到PI对象 
		NotificationCompat.Builder builder =new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_ht_notify).setContentIntent(pIntent);
		Notification notification = builder.build();
		//定制自己的RemoteViews通知栏相关属性
		RemoteViews rv = new RemoteViews(getPackageName(), R.layout.newslistitems);
		rv.setTextViewText(R.id.newsHead, "newsHead");
		rv.setOnClickPendingIntent(R.id.newsTime, closePendingItem);
		notification.contentView = rv;
		//闪光灯等属性
		notification.ledARGB = Color.BLUE;
		// With the blue colour above, the LED blinks 300 ms on and 1000 ms off; these fields only
		// take effect while FLAG_SHOW_LIGHTS is set.
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		//使Service成为前台Service
		startForeground(0x20221, notification);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyApplication.manager.log("onStartCommand");
		// The intent can be null when the system restarts the service, and getExtras is null when
		// nothing was put, so both are checked before the flag is read.
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().getBoolean("PendingClose"))
			//点击通知栏的关闭项时停止服务
			stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the foreground notification as the service goes away.
		stopForeground(true);
	}
}
