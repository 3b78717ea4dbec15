/*
 * Copies the remember-name checkbox state into LoginActivity.rememberNameFlag, which
 * handleLoginResult later saves and uses to decide whether to store the account.
 */
package com.privirel.finance.consult.ui;

import android.widget.CompoundButton;

final class RememberNameListener implements CompoundButton.OnCheckedChangeListener {

	private LoginActivity loginActivity;

	RememberNameListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean value) {
		this.loginActivity.rememberNameFlag = value;
	}
}
