/*
 * Closes the RegisterA screen it was built with by calling finish() on each click of the view.
 */
package com.finance.activitys;

import android.view.View;

/**
 * 关闭注册界面
 * 
 */
final class FinishClickListener implements View.OnClickListener{
	private RegisterA registerActivity;

	FinishClickListener(RegisterA activity){
		registerActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		registerActivity.finish();
	}
}
