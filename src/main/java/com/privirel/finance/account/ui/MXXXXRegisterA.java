/*
 * Phone-number registration screen that validates a phone, a password and a verification code,
 * then starts RegisterCodeTask to request a code or RegisterTask to submit. RegisterTask reports
 * back through onRegisterResult, and onVerifyCodeResult handles the result of a code request. A
 * successful code request starts a countdown on a Timer, whose RegisterTimerTask posts to
 * RegisterTimerHandler. The remaining seconds and the start time are kept in the "tlogin_config"
 * preferences, so onResume can rebuild the countdown after a pause. The phone, password and code
 * fields are filled on the UI thread before a task starts, because the tasks read them from worker
 * threads.
 */
package com.privirel.finance.account.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.support.v4.app.AppUtils;

import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.R;
import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.network.ProgressDialogHelper;
import com.privirel.finance.network.NetworkChecker;

import java.util.Timer;
import java.util.TimerTask;

public class MXXXXRegisterA extends AppCompatActivity
{
    private EditText phoneEdit;
    private EditText passwordEdit;

    /**
     * Shared with the request tasks, which show it before each network call and dismiss it
     * afterwards.
     */
    ProgressDialog progressDialog;
    /**
     * Opened in onCreate. It holds the countdown keys that RegisterTimerHandler and onResume read
     * and write, and the remembered login values.
     */
    SharedPreferences preferences;
    private ProgressDialogHelper helper;
    /**
     * RegisterTimerHandler disables this button and changes its label while the countdown runs.
     */
    Button verifyButton;
    private EditText codeEdit;
    /**
     * Created once in onCreate. Each countdown schedules a new RegisterTimerTask on it, because a
     * cancelled TimerTask cannot be scheduled again.
     */
    Timer timer;
    /**
     * The countdown task currently scheduled. The old task is cancelled before it is replaced, so
     * only one tick source decrements the counter.
     */
    TimerTask timerTask;
    /**
     * Created along with the activity, so its messages are handled on the main thread, where the
     * views may be changed.
     */
    Handler handler = new RegisterTimerHandler(this);

    private boolean rememberUsername;
    private boolean rememberPassword;

    /**
     * checkInput and onClick set these on the UI thread, and RegisterTask reads them on its worker
     * thread.
     */
    String phone;
    String password;
    String code;

    // Result of requesting a verification code; on success starts the 90 second countdown
    static void onVerifyCodeResult(MXXXXRegisterA activity, LoginData logindata)
    {
        // A null result is ignored and no toast is shown.
        if (logindata != null)
        {
            // A missing message shows a fixed toast. Otherwise the server's message is shown
            // whatever the result code is.
            if (logindata.getMsg() == null)
            {
                Toast.makeText(activity, "\u767B\u9646\u5931\u8D25\uFF0C\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38", Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(activity, logindata.getMsg(), Toast.LENGTH_SHORT).show();
                // Only code "0" starts the countdown. It stores 90 and the start time in whole
                // epoch seconds, so a start at 1000 s lets onResume resume the countdown until
                // 1090 s.
                if ("0".equals(logindata.getCode()))
                {
                    SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putInt("timeback", 90);
                    editor.putLong("timeback_start", System.currentTimeMillis() / 1000L);
                    editor.commit();
                    // Cancelling first keeps two tasks from each decrementing the same stored
                    // count every second.
                    if (activity.timerTask != null)
                        activity.timerTask.cancel();
                    activity.timerTask = new RegisterTimerTask(activity);
                    // The first tick runs at once, then one follows every 1000 ms.
                    activity.timer.schedule(activity.timerTask, 0L, 1000L);
                }
            }
        }
    }

    /**
     * Handles RegisterTask's result. A null result does nothing. A code other than "0" shows the
     * server message, or a fixed toast when that message is null. Code "0" shows a long toast and
     * closes the screen.
     */
    static void onRegisterResult(MXXXXRegisterA activity, LoginData logindata)
    {
        if (logindata != null)
        {
            if (!"0".equals(logindata.getCode()))
            {
                if (logindata.getMsg() == null)
                    Toast.makeText(activity, "\u767B\u9646\u5931\u8D25\uFF0C\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, logindata.getMsg(), Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(activity, "\u6CE8\u518C\u6210\u529F\uFF0C\u8BF7\u7528\u6CE8\u518C\u7684\u624B\u673A\u53F7\u548C\u5BC6\u7801\u767B\u5F55", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        }
    }

    /**
     * Checks the phone first, then the password, and stops at the first failure, setting an error
     * only on that field. The trimmed texts are stored in phone and password even when the check
     * fails. For example, a 7-digit phone fails the length check. An 11-digit number that
     * AppUtils.isMobileNumber rejects gets the other error. A valid phone with a 5-character
     * password fails the 6-character minimum.
     */
    private boolean checkInput()
    {
        boolean flag = false;
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (!phone.equals(""))
        {
            // Only a lower bound is checked here; a longer number falls through to
            // AppUtils.isMobileNumber.
            if (phone.length() < 11)
                phoneEdit.setError("\u4F4D\u6570\u9519\u8BEF");
            else
            if (!AppUtils.isMobileNumber(phone))
            {
                phoneEdit.setError("\u975E\u624B\u673A\u53F7");
            } else
            {
                phoneEdit.setError(null);
                if (password.equals(""))
                    passwordEdit.setError("\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A\uFF01");
                else
                if (password.length() < 6)
                    passwordEdit.setError("\u6700\u4F4E6\u4F4D\u5BC6\u7801");
                else
                {
                    passwordEdit.setError(null);
                    flag = true;
                }
            }
        } else
        {
            phoneEdit.setError("\u624B\u673A\u53F7\u4E0D\u80FD\u4E3A\u7A7A\uFF01");
        }
        return flag;
    }

    /**
     * Dispatches on the clicked view's id; ids that are not handled return without action.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.backbtn:
            finish();
            return;

        case R.id.edit_submit:
            // Submitting needs a valid phone and password plus a code of at least 4 characters.
            // The code is not trimmed, so spaces count toward its length.
            if (checkInput())
            {
                code = codeEdit.getText().toString();
                boolean flag;
                if (code != null && !code.equals(""))
                {
                    if (code.length() < 4)
                    {
                        codeEdit.setError("4\u4F4D\u9A8C\u8BC1\u7801");
                        flag = false;
                    } else
                    {
                        codeEdit.setError(null);
                        flag = true;
                    }
                } else
                {
                    codeEdit.setError("\u9A8C\u8BC1\u7801\u4E0D\u80FD\u4E3A\u7A7A\uFF01");
                    flag = false;
                }
                if (flag)
                {
                    // The task starts only when NetworkChecker.isConnected returns true.
                    if (NetworkChecker.isConnected(this))
                    {
                        ProgressDialogHelper.hideSoftInput(this, view);
                        RegisterTask registerTask = new RegisterTask(this);
                        // From API 11 the task runs on the thread pool rather than the default
                        // serial executor; older versions use execute. RegisterTask.doInBackground
                        // does not read the three empty strings, because it takes its data from
                        // the activity's fields.
                        if (Build.VERSION.SDK_INT >= 11)
                        {
                            registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                                "", "", ""
                            });
                            return;
                        } else
                        {
                            registerTask.execute(new String[] {
                                "", "", ""
                            });
                            return;
                        }
                    }
                }
            }
            break;

        case R.id.btn_verify:
            // Requesting a code also requires a valid phone and password, but the code field is
            // not checked. During the countdown the handler makes this button not clickable.
            if (checkInput())
            {
                if (NetworkChecker.isConnected(this))
                {
                    RegisterCodeTask codeTask = new RegisterCodeTask(this);
                    if (Build.VERSION.SDK_INT >= 11)
                    {
                        codeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                            "", "", ""
                        });
                        return;
                    } else
                    {
                        codeTask.execute(new String[] {
                            "", "", ""
                        });
                        return;
                    }
                }
            }
            break;
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.mxxxx_reg);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String content = getIntent().getStringExtra("content");
        if (content != null)
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        progressDialog = new ProgressDialog(this);
        helper = new ProgressDialogHelper();
        timer = new Timer();
        phoneEdit = (EditText)findViewById(R.id.edit_name);
        passwordEdit = (EditText)findViewById(R.id.edit_phone);
        verifyButton = (Button)findViewById(R.id.btn_verify);
        codeEdit = (EditText)findViewById(R.id.et_verify);
        // This is the same "tlogin_config" file that MXXXXUserA and MXXXXSettingA open, so
        // remembered values appear across those screens.
        preferences = getSharedPreferences("tlogin_config", MODE_PRIVATE);
        String savedName = preferences.getString("username", "");
        String savedPassword = preferences.getString("password", "");
        // The username flag defaults to true and the password flag to false. When the password
        // flag is set, both fields are filled whatever the username flag says.
        rememberUsername = preferences.getBoolean("username_flag", true);
        rememberPassword = preferences.getBoolean("password_flag", false);
        if (rememberUsername)
            phoneEdit.setText(savedName);
        if (rememberPassword)
        {
            phoneEdit.setText(savedName);
            passwordEdit.setText(savedPassword);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.mxxxx_register, menu);
        return true;
    }

    /**
     * Home closes the screen, and menu_register starts another instance of this activity on top of
     * it; both return true. Any other id returns the superclass result.
     */
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean flag = true;
        switch (menuitem.getItemId())
        {
        default:
            flag = super.onOptionsItemSelected(menuitem);
            return flag;

        case android.R.id.home:
            finish();
            return flag;

        case R.id.menu_register:
            startActivity(new Intent(this, MXXXXRegisterA.class));
            return flag;
        }
    }

    public void onPause()
    {
        super.onPause();
        // Stops the ticks while the screen is hidden. The stored start time is kept, so onResume
        // can restart the countdown.
        if (timerTask != null)
            timerTask.cancel();
        MobclickAgent.onPause(this);
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        // Resumes only when a start time is recorded and fewer than 90 seconds have passed. The
        // count is recomputed from the clock rather than taken from the last stored value: a start
        // at 1000 s and a resume at 1030 s gives 90 - 30 = 60.
        if (preferences.getLong("timeback_start", 0L) > 0L && preferences.getLong("timeback_start", 0L) + 90L > System.currentTimeMillis() / 1000L)
        {
            SharedPreferences.Editor editor = preferences.edit();
            long now = System.currentTimeMillis();
            long start = preferences.getLong("timeback_start", 0L);
            editor.putInt("timeback", (int)(90L - (now / 1000L - start)));
            editor.commit();
            if (timerTask != null)
                timerTask.cancel();
            timerTask = new RegisterTimerTask(this);
            timer.schedule(timerTask, 0L, 1000L);
        }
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
