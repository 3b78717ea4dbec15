/*
 * Opens the registration web page, titled 注册, through WebPageLauncher when the register button of
 * LoginA is tapped.
 */
package com.finance.activitys;

import android.view.View;

import com.privirel.finance.network.WebPageLauncher;

final class RegisterClickListener implements View.OnClickListener {
	RegisterClickListener(final LoginA activity) {
		this.loginActivity = activity;
	}

	@Override
	public final void onClick(final View view) {
		WebPageLauncher.openWebPage(this.loginActivity, "http://info.example/zhangzhong/index02.aspx", "注册");
	}

	private LoginA loginActivity;
}
