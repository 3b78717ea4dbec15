package com.privirel.finance.account.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.support.v4.app.AppUtils;

import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.network.NetworkChecker;

public class MXXXXLoginA extends AppCompatActivity {
	String account, password;
	private EditText accountInput;
	private EditText passwordInput;

	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	private ProgressDialogHelper formHelper;
	ProgressDialog progressDialog;
	private RadioGroup loginTypeGroup;

	static void onLoginResult(MXXXXLoginA activity, LoginData result) {
		if (result != null) {
			if (!"0".equals(result.getCode())) {
				if (result.getMsg() == null) {
					Toast.makeText(activity, "登录失败，网络连接异常", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.editor = activity.prefs.edit();
				activity.editor.putString("username", activity.account);
				activity.editor.putString("password", activity.password);
				if ("1".equals(result.getUser().getType())) {
					MyApplication.manager.log("登录成功-普通用户");
					Intent intent = new Intent(activity, MXXXXUserA.class);
					activity.editor.putString("user_id", result.getUser().getId());
					// ordinary users are stored without an adviser id
					activity.editor.putString("adviser_id", null);
					activity.editor.putString("name", result.getUser().getName());
					activity.editor.putString("avatar_small", result.getUser().getAvatarSmall());
					activity.editor.putString("avatar_original", result.getUser().getAvatarOriginal());
					activity.editor.putString("token", result.getUser().getToken());
					activity.editor.putString("type", "1");
					activity.startActivity(intent);
					activity.finish();
				} else if ("21".equals(result.getUser().getType())) {
					MyApplication.manager.log("登录成功-顾问用户");
					Intent intent = new Intent(activity, MXXXXUserA.class);
					activity.editor.putString("user_id", result.getUser().getId());
					activity.editor.putString("token", result.getUser().getToken());
					activity.editor.putString("key", result.getUser().getKey());
					activity.editor.putString("name", result.getUser().getName());
					activity.editor.putString("avatar_small", result.getUser().getAvatarSmall());
					activity.editor.putString("avatar_original", result.getUser().getAvatarOriginal());
					activity.editor.putString("type", "2");
					activity.startActivity(intent);
					activity.finish();
				}
				activity.editor.commit();
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.edit_submit:
			account = accountInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			Boolean flag = false;
			if (account.equals("")) {
				accountInput.setError("手机号不能为空！");
				flag = false;
			} else if (account.length() < 11) {
				accountInput.setError("位数错误");
				flag = false;
			} else if (!AppUtils.isMobileNumber(account)) {
				accountInput.setError("非手机号");
				flag = false;
			} else {
				accountInput.setError(null);
				if (password.equals("")) {
					passwordInput.setError("密码不能为空！");
					flag = false;
				} else if (password.length() < 6) {
					passwordInput.setError("最低6位密码");
					flag = false;
				} else {
					passwordInput.setError(null);
					flag = true;
				}
			}
			if (flag) {
				if (NetworkChecker.isNetworkAvailable(this)) {
					ProgressDialogHelper.hideSoftInput(this, v);
					LoginTask loginTask = new LoginTask(this);
					if (Build.VERSION.SDK_INT >= 11) {
						loginTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
										"", "", "" });
					} else {
						loginTask.execute(new String[] { "", "", "" });
					}
				}
				break;
			}
			break;
		case R.id.btn_findpswd:
			startActivity(new Intent(this, MXXXXFindPswdA.class));
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mxxxx_login);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String content = getIntent().getStringExtra("content");
		if (content != null) {
			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		}
		progressDialog = new ProgressDialog(this);
		formHelper = new ProgressDialogHelper();

		accountInput = (EditText) findViewById(R.id.edit_name);
		passwordInput = (EditText) findViewById(R.id.edit_phone);
		prefs = getSharedPreferences("tlogin_config", MODE_PRIVATE);

		loginTypeGroup = (RadioGroup) findViewById(R.id.login_type_rg);
		loginTypeGroup.setOnCheckedChangeListener(new LoginCheckedListener(this));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mxxxx_login, menu);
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
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}
}
