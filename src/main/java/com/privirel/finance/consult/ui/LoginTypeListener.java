/*
 * Attached to the login screen's login-type radio group; a change of selection leaves the
 * activity's fields and flags as they are.
 */
package com.privirel.finance.consult.ui;

import android.widget.RadioGroup;

final class LoginTypeListener implements RadioGroup.OnCheckedChangeListener {

    private LoginActivity loginActivity;

    LoginTypeListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int btnRadioId) {
    }
}
