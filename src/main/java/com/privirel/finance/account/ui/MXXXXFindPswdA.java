package com.privirel.finance.account.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.support.v4.app.AppUtils;

import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;
import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.network.NetworkChecker;

import java.util.Timer;
import java.util.TimerTask;

public class MXXXXFindPswdA extends AppCompatActivity {
	EditText phoneInput;
	Button verifyButton;
	String account, verifyCode;
	private EditText accountInput, codeInput;
	SharedPreferences prefs;
	private boolean rememberPassword, rememberUsername;
	private ProgressDialogHelper formHelper;
	ProgressDialog progressDialog;
	Timer timer;
	TimerTask timerTask;
	Handler handler = new FindPswdTimerHandler(this);

	static void onVerifyCodeResult(MXXXXFindPswdA activity, LoginData result) {
		if (result != null) {
			if (result.getMsg() == null) {
				Toast.makeText(activity, "登陆失败，网络连接异常", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
				if ("0".equals(result.getCode())) {
					// start the 90 second countdown before a new code may be requested
					SharedPreferences.Editor edit_config = activity.prefs.edit();
					edit_config.putInt("timeback2", 90);
					edit_config.putLong("timeback2_start2", System.currentTimeMillis() / 1000);
					edit_config.commit();
					if (activity.timerTask != null) {
						activity.timerTask.cancel();
					}
					activity.timerTask = new FindPswdTimerTask(activity);
					activity.timer.schedule(activity.timerTask, 0, 1000);
				}
			}
		}
	}

	static void onResetResult(MXXXXFindPswdA activity, LoginData result) {
		if (result != null) {
			if (!"0".equals(result.getCode())) {
				if (result.getMsg() == null) {
					Toast.makeText(activity, "登陆失败，网络连接异常", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else if (result.getUser().getPassword() != null) {
				Toast.makeText(activity, "密码找回成功，已显示", Toast.LENGTH_LONG).show();
				activity.phoneInput.setText(result.getUser().getPassword());
			}
		}
	}

	private boolean validateAccount() {
		boolean flag = false;
		this.account = accountInput.getText().toString().trim();
		if (account.equals(""))
			accountInput.setError("帐号不能为空！");
		else if (account.length() < 11)
			accountInput.setError("位数错误");
		else if (!AppUtils.isMobileNumber(account))
			accountInput.setError("非手机号");
		else {
			accountInput.setError(null);
			flag = true;
		}
		return flag;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.btn_verify:
			if (validateAccount()) {
				if (NetworkChecker.isNetworkAvailable(this)) {
					FindPswdCodeTask task = new FindPswdCodeTask(this);
					if (Build.VERSION.SDK_INT >= 11) {
						task.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
										"", "", "" });
					} else {
						task.execute(new String[] { "", "", "" });
					}
				}
			}
			break;
		case R.id.edit_submit:
			if (validateAccount()) {
				verifyCode = codeInput.getText().toString();
				boolean validCode = false;
				if (verifyCode == null || verifyCode.equals(""))
					codeInput.setError("验证码不能为空！");
				else if (verifyCode.length() < 4)
					codeInput.setError("4位验证码");
				else {
					codeInput.setError(null);
					validCode = true;
				}
				if (validCode) {
					if (NetworkChecker.isNetworkAvailable(this)) {
						ProgressDialogHelper.hideSoftInput(this, v);
						FindPswdResetTask task = new FindPswdResetTask(
								this);
						if (Build.VERSION.SDK_INT >= 11) {
							task.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { "", "", "" });
						} else {
							task.execute(new String[] { "", "", "" });
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mxxxx_findpswd);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String content = getIntent().getStringExtra("content");
		if (content != null) {
			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		}
		progressDialog = new ProgressDialog(this);
		formHelper = new ProgressDialogHelper();
		timer = new Timer();

		accountInput = (EditText) findViewById(R.id.edit_name);
		phoneInput = (EditText) findViewById(R.id.edit_phone);
		verifyButton = (Button) findViewById(R.id.btn_verify);
		codeInput = (EditText) findViewById(R.id.et_verify);

		prefs = getSharedPreferences("tlogin_config", MODE_PRIVATE);
		String u = prefs.getString("username", "");
		String p = prefs.getString("password", "");
		rememberUsername = prefs.getBoolean("username_flag", true);
		rememberPassword = prefs.getBoolean("password_flag", false);
		if (rememberUsername) {
			accountInput.setText(u);
		}
		if (rememberPassword) {
			accountInput.setText(u);
			phoneInput.setText(p);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mxxxx_register, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_register:
			Intent intent = new Intent(this, MXXXXRegisterA.class);
			startActivity(intent);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	public void onPause() {
		super.onPause();
		// onResume starts the countdown again from its saved start time
		if (timerTask != null) {
			timerTask.cancel();
		}
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		if (prefs.getLong("timeback2_start2", 0) > 0) {
			if ((prefs.getLong("timeback2_start2", 0) + 90) > (System
					.currentTimeMillis() / 1000)) {
				SharedPreferences.Editor edit_config = prefs.edit();
				edit_config.putInt(
						"timeback2",
						90 - (int) (System.currentTimeMillis() / 1000 - prefs
								.getLong("timeback2_start2", 0)));
				edit_config.commit();
				if (timerTask != null) {
					timerTask.cancel();
				}

				timerTask = new FindPswdTimerTask(this);
				timer.schedule(timerTask, 0, 1000);
			}
		}
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}
}
