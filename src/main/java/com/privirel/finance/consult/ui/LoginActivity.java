/*
 * Login screen that prefills the account and password from the "tlogin_config" preferences,
 * validates both fields and runs LoginTask. The remember checkboxes write rememberNameFlag and
 * rememberPasswordFlag through their listeners. onClick stores the trimmed account and password in
 * fields that LoginTask reads in the background. handleLoginResult then saves the remember
 * settings and opens the chat screen or the user list, depending on the user type.
 */
package com.privirel.finance.consult.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.network.NetworkChecker;

public class LoginActivity extends Activity {

	private EditText accountEdit;
	private EditText passwordEdit;
	private CheckBox keepPasswordCheck;
	private RadioGroup loginTypeGroup;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	boolean rememberNameFlag;
	boolean rememberPasswordFlag;
	CheckBox keepNameCheck;
	ProgressDialog progressDialog;
	private ProgressDialogHelper dialogHelper;
	String account;
	String password;

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit_submit:
			this.account = this.accountEdit.getText().toString().trim();
			this.password = this.passwordEdit.getText().toString().trim();
			// both fields must be filled in before logging in
			boolean valid;
			// The account is checked first, so with both fields empty only the account error shows
			// until the account is filled in.
			if (this.account.equals("")) {
				this.accountEdit.setError("帐号不能为空！");
				valid = false;
			} else {
				this.accountEdit.setError(null);
				if (this.password.equals("")) {
					this.passwordEdit.setError("密码不能为空！");
					valid = false;
				} else {
					this.passwordEdit.setError(null);
					valid = true;
				}
			}
			if (valid) {
				// Without a network connection the click does nothing further and shows no
				// message.
				if (NetworkChecker.isNetworkAvailable(this)) {

					ProgressDialogHelper.hideSoftInput(this, view);

					LoginTask loginTask = new LoginTask(this);
					// executeOnExecutor exists only from API 11; older devices fall back to
					// execute.
					if (Build.VERSION.SDK_INT >= 11) {
						loginTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] { "", "", "" });
					} else {
						loginTask.execute(new String[] { "", "", "" });
					}
				}
			}
			break;
		case R.id.backbtn:
			finish();
			break;
		}
	}

	/**
	 * A null result does nothing, and a non-"0" code shows the server's message or a fixed text
	 * when it has none. A "0" code saves the preferences, then routes by user type: "1" opens
	 * M3002ChatA with a null adviser_id, and "21" opens M3002UserListA with the key. Any other
	 * type stays on this screen with the settings saved.
	 */
	static void handleLoginResult(LoginActivity loginActivity,
			LoginData loginData) {

		if (loginData != null) {
			if (!"0".equals(loginData.getCode())) {
				if (loginData.getMsg() != null) {
					Toast.makeText(loginActivity, loginData.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(loginActivity, "登陆失败，网络连接异常",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				loginActivity.prefsEditor = loginActivity.prefs.edit();
				// The username is saved when either flag is set, the password only with the
				// password flag. Values saved earlier stay stored when a flag is off, but onCreate
				// fills only the fields whose flag is set.
				if (loginActivity.rememberPasswordFlag) {
					loginActivity.prefsEditor.putString("username",
							loginActivity.account);

					loginActivity.prefsEditor.putString("password",
							loginActivity.password);
				}
				if (loginActivity.rememberNameFlag) {
					loginActivity.prefsEditor.putString("username",
							loginActivity.account);
				}

				loginActivity.prefsEditor.putBoolean("username_flag",
						loginActivity.rememberNameFlag);
				loginActivity.prefsEditor.putBoolean("password_flag",
						loginActivity.rememberPasswordFlag);
				// commit writes synchronously, so the settings are stored before this activity is
				// finished.
				loginActivity.prefsEditor.commit();

				if ("1".equals(loginData.getUser().getType())) {
					MyApplication.manager.log("登录成功-普通用户");

					Intent intent = new Intent(loginActivity, M3002ChatA.class);
					intent.putExtra("user_id", loginData.getUser().getId());
					intent.putExtra("adviser_id", (String) null);
					intent.putExtra("name", loginData.getUser().getName());
					intent.putExtra("avatar_small", loginData.getUser()
							.getAvatarSmall());
					intent.putExtra("avatar_original", loginData.getUser()
							.getAvatarOriginal());
					intent.putExtra("token", loginData.getUser().getToken());
					intent.putExtra("type", "1");
					loginActivity.startActivity(intent);
					loginActivity.finish();
				} else if ("21".equals(loginData.getUser().getType())) {
					MyApplication.manager.log("登录成功-顾问用户");

					Intent intent = new Intent(loginActivity,
							M3002UserListA.class);
					intent.putExtra("user_id", loginData.getUser().getId());
					intent.putExtra("token", loginData.getUser().getToken());
					intent.putExtra("key", loginData.getUser().getKey());
					intent.putExtra("name", loginData.getUser().getName());
					intent.putExtra("avatar_small", loginData.getUser()
							.getAvatarSmall());
					intent.putExtra("avatar_original", loginData.getUser()
							.getAvatarOriginal());
					intent.putExtra("type", "2");
					loginActivity.startActivity(intent);
					loginActivity.finish();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must come before setContentView, or Android throws
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mxxxx_login);

		String content = getIntent().getStringExtra("content");
		if (content != null) {
			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		}

		progressDialog = new ProgressDialog(this);
		dialogHelper = new ProgressDialogHelper();

		accountEdit = (EditText) this.findViewById(R.id.edit_name);
		passwordEdit = (EditText) this.findViewById(R.id.edit_phone);
		prefs = getSharedPreferences("tlogin_config", MODE_PRIVATE);
		String userNameValue = prefs.getString("username", "");
		String passwordValue = prefs.getString("password", "");
		// On a first launch the name is remembered and the password is not.
		rememberNameFlag = prefs.getBoolean("username_flag", true);
		rememberPasswordFlag = prefs.getBoolean("password_flag", false);
		this.keepNameCheck = (CheckBox) this.findViewById(R.id.keepname_cb);
		// Listeners are attached before setChecked, so restoring the saved states runs them.
		// Example: stored username_flag false and password_flag true ends with both boxes checked
		// and both flags true, since checking the password box also checks the name box.
		keepNameCheck
				.setOnCheckedChangeListener(new RememberNameListener(this));
		this.keepPasswordCheck = (CheckBox) this
				.findViewById(R.id.keeppswd_cb);
		keepPasswordCheck
				.setOnCheckedChangeListener(new RememberPasswordListener(this));
		this.keepNameCheck.setChecked(rememberNameFlag);
		this.keepPasswordCheck.setChecked(rememberPasswordFlag);
		if (rememberNameFlag) {
			accountEdit.setText(userNameValue);
		}
		if (rememberPasswordFlag) {
			// With the password flag set, the name is filled in too, whatever the name flag says.
			accountEdit.setText(userNameValue);
			passwordEdit.setText(passwordValue);
		}
		this.loginTypeGroup = (RadioGroup) this.findViewById(R.id.login_type_rg);
		this.loginTypeGroup
				.setOnCheckedChangeListener(new LoginTypeListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics session is paused and resumed together with the activity.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
