/*
 * Radio-group listener that holds an MXXXXLoginA; its onCheckedChanged takes no action for any
 * checked id.
 */
package com.privirel.finance.account.ui;

import android.widget.RadioGroup;

final class LoginCheckedListener
    implements RadioGroup.OnCheckedChangeListener
{

    private MXXXXLoginA activity;

    LoginCheckedListener(MXXXXLoginA mxxxxloginA)
    {
        activity = mxxxxloginA;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
    }
}
