/*
 * Copies the remember-password checkbox state into LoginActivity.rememberPasswordFlag.
 */
package com.privirel.finance.consult.ui;

import android.widget.CompoundButton;

final class RememberPasswordListener implements CompoundButton.OnCheckedChangeListener {

	private LoginActivity loginActivity;

	RememberPasswordListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean value) {
		this.loginActivity.rememberPasswordFlag = value;
		// remembering the password implies remembering the account name
		if (value) {
			// When the name box was unchecked, this fires RememberNameListener, so
			// rememberNameFlag turns true as well. Unchecking the password box leaves the name box
			// as it is.
			loginActivity.keepNameCheck.setChecked(true);
		}
	}
}
