/*
 * Validates the change-password form before the change starts. The old password must be non-empty
 * and equal to the stored one, and the new one must be non-empty; each failure puts an error on
 * its field and stops.
 */
package com.privirel.finance.account.ui;

import android.view.View;
import android.widget.EditText;

final class PasswordCheckListener implements View.OnClickListener {

	private MXXXXUserA activity;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;

	PasswordCheckListener(MXXXXUserA activity, EditText oldPasswordEdit, EditText newPasswordEdit) {
		this.activity = activity;
		this.oldPasswordEdit = oldPasswordEdit;
		this.newPasswordEdit = newPasswordEdit;
	}

	@Override
	public final void onClick(View view) {
		if (oldPasswordEdit.getText().toString() == null || "".equals(oldPasswordEdit.getText().toString())) {
			oldPasswordEdit.setError("不能为空");
			return;
		} else {
			oldPasswordEdit.setError(null);
			// A missing password key gives an empty string, which a non-empty entry never matches.
			if (activity.preferences.getString("password", "").equals(oldPasswordEdit.getText().toString())) {
				if (newPasswordEdit.getText().toString() == null || "".equals(newPasswordEdit.getText().toString())) {
					newPasswordEdit.setError("不能为空");
					return;
				} else {
					// Only reached when both checks pass; the new password goes to the activity as
					// typed.
					MXXXXUserA.startPasswordChange(activity, newPasswordEdit.getText().toString());
				}
			} else {
				oldPasswordEdit.setError("与原密码不符");
				return;
			}
		}
	}
}
