/*
 * Splash screen that picks the next screen. routeToNextScreen reads a stored time from
 * "htsetting". When one is present, it is formatted as a yyyy-MM-dd day and saved as date_today in
 * the user's "prefs_usdx_" file. The comment history opens if the user already voted that day,
 * otherwise the vote screen. When none is stored, LaunchCheckTask runs instead; helper, created in
 * onCreate, must exist first because routing reads the user id through it.
 */
package com.privirel.finance.comment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Window;

import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.privirel.finance.m2002.b.ApiClient;

/**
 * Splash screen. One second after onCreate, unless Back left it first, message 273 goes to the
 * handler.
 */
public class M2002LogoView extends Activity {
	ApiClient helper;
	SharedPreferences prefs;
	private Handler handler;

	public M2002LogoView() {
		handler = new LogoHandler(this);
	}

	public final void routeToNextScreen() {
		prefs = getSharedPreferences("htsetting", 
				MODE_PRIVATE);
		String str = prefs.getString("unixtime", "");
		if ((str != null) && (!"".equals(str))) {
			String today = ApiClient.formatTimestamp(str,
					"yyyy-MM-dd");
			MyApplication.manager.log("date_str--" + today);
			prefs = getSharedPreferences("prefs_usdx_"
					+ helper.getUserId(), MODE_PRIVATE);
			str = prefs.getString("vote_date", "");
			boolean voted = prefs.getBoolean("if_vote", false);
			// date_today is written whichever screen follows; M2002MainActivity reads it back.
			prefs.edit().putString("date_today", today).commit();
			// Both conditions must hold: vote_date equal to today and if_vote true. A vote from an
			// earlier day, or if_vote false, leads to the vote screen.
			if ((today.equals(str)) && (voted)) {
				startActivity(new Intent(this, M2002CommentHistory.class));
				// finish removes the splash, so Back from the next screen does not return here.
				finish();
			} else {
				startActivity(new Intent(this, M2002MainActivity.class));
				finish();
			}
		} else {
			LaunchCheckTask task = new LaunchCheckTask(this);
			// From Honeycomb on, plain execute runs tasks one at a time on a shared serial thread,
			// and the thread pool lets this check run alongside them; older versions have no
			// executeOnExecutor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				task.execute(new Void[] {});
			}
		}
	}

	public final void showAlert(String alertMessage) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false).setMessage(alertMessage)
				.setPositiveButton("确认", new ExitClickListener(this));
		dialogBuilder.create().show();
	}

	public void onBackPressed() {
		// leaving the splash drops the pending 273, so it opens no screen after it is gone
		handler.removeMessages(273);
		finish();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2002_logoview);
		helper = new ApiClient(this);
		// Disk and network use on the main thread is only logged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		// penaltyDeath ends the process when a leaked SQLite or closable object is detected.
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmPolicy);

		handler.sendEmptyMessageDelayed(273, 1000L);
	}
}
