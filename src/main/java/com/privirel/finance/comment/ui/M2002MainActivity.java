/*
 * Vote screen for the dollar index forecast. The up and down buttons each open a comment dialog
 * that submits with "1" or "2". The chart button opens M2002PriceFA for the USD code, and back
 * closes the screen. onCreate loads the user's date_today, the day the splash screen stored, into
 * lastDate.
 */
package com.privirel.finance.comment.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.privirel.finance.R;
import com.privirel.finance.m2002.b.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class M2002MainActivity extends FragmentActivity {
	ApiClient helper;
	SimpleDateFormat dateFormat;
	/**
	 * User id that selects this user's "prefs_usdx_" file.
	 */
	String suffix = null;
	Date lastDate = null;
	SharedPreferences prefs;
	/**
	 * While true, taps on either vote button open no dialog.
	 */
	boolean voting = false;
	
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.hand_up:
			if (!voting) {
				showVoteDialog("1");
			}
			break;
		case R.id.hand_down:
			if (!voting) {
				showVoteDialog("2");
			}
			
			break;
		case R.id.btn_showk:	
			// All extras are passed as strings, including ex and decimal.
			Intent intent = new Intent(this, M2002PriceFA.class);
			intent.putExtra("code", "USD");
			intent.putExtra("name", "美元指数");
			intent.putExtra("selected", "wh");
			intent.putExtra("ex", "4");
			intent.putExtra("decimal", "2");
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2002_main);
		this.helper = new ApiClient(this);
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		this.lastDate = new Date();
		this.suffix = helper.getUserId();
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		// Unlike the splash screen's VM policy, this one does not check closable objects; a leaked
		// SQLite object still ends the process.
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmPolicy);
		prefs = getSharedPreferences("prefs_usdx_" + suffix, MODE_PRIVATE);
		String str = prefs.getString("date_today", "");
		try {
			// An empty or malformed date_today makes parse throw; the exception is printed and
			// lastDate keeps the current time set above.
			lastDate = dateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private void showVoteDialog(final String arrow) {
		final CommentDialog dialog = new CommentDialog(
				M2002MainActivity.this, R.style.dialog_translucent);
		dialog.show();
		dialog.setCancelable(false);
		final EditText editText = (EditText) dialog
				.findViewById(R.id.m2002_et_comment);
		Button btnOk = ((Button) dialog.findViewById(R.id.btn_ok));
		// The submit listener gets the text field, the vote direction and the dialog; cancel gets
		// only the dialog.
		btnOk.setOnClickListener(new SubmitClickListener(this, editText, arrow, dialog));
		Button btnCancel = ((Button) dialog.findViewById(R.id.btn_cancel));
		btnCancel
				.setOnClickListener(new CloseVoteDialogClickListener(this, dialog));
	}
	
	protected void onResume() {
		super.onResume();
	}

	public final void showAlert(String alertMessage) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		// Not cancelable, so only the 确认 button closes it.
		dialogBuilder.setCancelable(false).setMessage(alertMessage)
				.setPositiveButton("确认", new NoOpClickListener(this));
		dialogBuilder.create().show();
	}
}
