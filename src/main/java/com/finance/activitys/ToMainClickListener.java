/*
 * On click, starts MainA from the RegisterA screen and then finishes that screen, so the back key
 * does not return to it.
 */
package com.finance.activitys;

import android.content.Intent;
import android.view.View;

/**
 * 关闭注册界面，跳转到主界面
 * 
 */
final class ToMainClickListener implements View.OnClickListener{
	private RegisterA registerActivity;

	ToMainClickListener(RegisterA activity){
		registerActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(registerActivity, MainA.class);
		registerActivity.startActivity(intent);
		registerActivity.finish();
	}
}
