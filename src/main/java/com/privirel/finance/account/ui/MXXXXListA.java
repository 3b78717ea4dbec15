package com.privirel.finance.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.privirel.finance.m2001.ui.M2001KGameA;
import com.privirel.finance.comment.ui.M2002LogoView;
import com.privirel.finance.quiz.ui.SelectTypeActivity;
import com.privirel.finance.consult.ui.M3002ChatA;
import com.privirel.finance.consult.ui.M3002UserListA;

public class MXXXXListA extends Activity {
	private Button userCenterButton;
	private SharedPreferences prefs;
	private TextView titleView;

	private boolean isLoggedIn() {
		final String username = prefs.getString("username", "");
		final String password = prefs.getString("password", "");
		if (!"".equals(username) && !"".equals(password))
			return true;
		return false;
	}

	public void onBackPressed() {
		if (getParent() == null) { super.onBackPressed(); return; }
		getParent().onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ab_right:
			if (isLoggedIn()) {
				Intent intent = new Intent(this, MXXXXUserA.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, MXXXXLoginA.class));
			}
			break;
		case R.id.layout_m3002: {
			if (isLoggedIn()) {
				if ("1".equals(prefs.getString("type", "1"))) {
					MyApplication.manager.log("登录成功-普通用户");
					Intent intent = new Intent(this, M3002ChatA.class);
					intent.putExtra("user_id", prefs.getString("user_id", ""));
					intent.putExtra("adviser_id", prefs.getString("adviser_id", ""));
					intent.putExtra("name", prefs.getString("name", ""));
					intent.putExtra("avatar_small",	prefs.getString("avatar_small", ""));
					intent.putExtra("avatar_original",	prefs.getString("avatar_original", ""));
					intent.putExtra("token", prefs.getString("token", ""));
					intent.putExtra("type", "1");

					intent.putExtra("chat_user_id",	prefs.getString("chat_user_id", ""));
					intent.putExtra("avatar_small_2",prefs.getString("avatar_small_2", ""));
					intent.putExtra("avatar_original_2",prefs.getString("avatar_original_2", ""));
					startActivity(intent);
				} else {
					MyApplication.manager.log("登录成功-顾问用户");
					Intent intent = new Intent(this, M3002UserListA.class);
					intent.putExtra("user_id", prefs.getString("user_id", ""));
					intent.putExtra("token", prefs.getString("token", ""));
					intent.putExtra("key", prefs.getString("key", ""));
					intent.putExtra("name", prefs.getString("name", ""));
					intent.putExtra("avatar_small",	prefs.getString("avatar_small", ""));
					intent.putExtra("avatar_original",	prefs.getString("avatar_original", ""));
					intent.putExtra("type", "2");
					startActivity(intent);
				}
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case R.id.layout_m2001:
			if (isLoggedIn()) {
				MobclickAgent.onEvent(this, "society_game_kline");
				Intent intent = new Intent(this, M2001KGameA.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_m2002:
			if (isLoggedIn()) {
				MobclickAgent.onEvent(this, "society_game_usd");
				Intent intent = new Intent(this, M2002LogoView.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_m2003:
			if (isLoggedIn()) {
				Intent intent = new Intent(this, SelectTypeActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_setting:
			startActivity(new Intent(this, MXXXXSettingA.class));
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mxxxx_lista);
		userCenterButton = (Button) findViewById(R.id.btn_ab_right);
		titleView = (TextView) findViewById(R.id.title);
		prefs = getSharedPreferences("tlogin_config", MODE_PRIVATE);
	}
	
	protected void onResume() {
		super.onResume();
		if (isLoggedIn()) {
			userCenterButton.setText("个人中心");
			titleView.setText(prefs.getString("name", ""));
		} else {
			userCenterButton.setText(getString(R.string.MXXXX_login_title));
			titleView.setText("我");
		}
	}
}
