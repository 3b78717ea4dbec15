/*
 * Login screen that binds the phone and account inputs, creates a page launcher, and attaches
 * register and login click listeners that are built with this activity.
 */
package com.finance.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Button;
import android.widget.EditText;

import com.privirel.finance.R;
import com.privirel.finance.network.DataFetcher;
import com.privirel.finance.network.WebPageLauncher;

public class LoginA extends Activity {
	EditText usernameInput;
	String username;
	EditText mobileInput;
	String mobile;
	private WebPageLauncher launcher;
	DataFetcher fetcher = new DataFetcher();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginact);
		mobileInput = (EditText) findViewById(R.id.edt_tel);
		usernameInput = (EditText) findViewById(R.id.edt_zhangh);
		launcher = new WebPageLauncher();
		// The thread policy logs disk reads, disk writes and network calls made on this thread.
		// The VM policy logs leaked SQLite or closable objects and then kills the process.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog()
				.build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
		((Button) findViewById(R.id.reg_btn)).setOnClickListener(new RegisterClickListener(this));
		((Button) findViewById(R.id.log_btn)).setOnClickListener(new LoginClickListener(this));
	}
}
