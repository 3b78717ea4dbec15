/*
 * Settings screen that shows the "notifyswitch" flag from the "tlogin_config" preferences in a
 * checkbox and passes later changes to PushSwitchListener. MobclickAgent is notified on each pause
 * and resume, and the home button closes the screen.
 */
package com.privirel.finance.account.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;

public class MXXXXSettingA extends AppCompatActivity
{

    SharedPreferences preferences;
    private CheckBox notifySwitch;

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.mxxxx_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = getSharedPreferences("tlogin_config", MODE_PRIVATE);
        notifySwitch = (CheckBox)findViewById(R.id.cb_notifyswitch);
        // The stored state is applied before the listener is attached, so loading it does not
        // trigger PushSwitchListener. A missing key reads as unchecked.
        if (preferences.getBoolean("notifyswitch", false))
            notifySwitch.setChecked(true);
        else
            notifySwitch.setChecked(false);
        notifySwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the register screen's menu resource here as well.
        getMenuInflater().inflate(R.menu.mxxxx_register, menu);
        return true;
    }

    /**
     * Only home is handled, and it returns true; other ids fall through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean flag;
        switch (menuitem.getItemId())
        {
        default:
            flag = super.onOptionsItemSelected(menuitem);
            break;

        case android.R.id.home:
            finish();
            flag = true;
            break;
        }
        return flag;
    }

    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }
}
