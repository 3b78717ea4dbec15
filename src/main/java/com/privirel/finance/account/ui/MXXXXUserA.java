/*
 * Account screen that shows the stored nickname and avatar and offers rename, password change and
 * sign-out from the options menu. Rename and password change open an AlertDialog kept in dialog,
 * and their button listeners use startRename or startPasswordChange to run RenameTask or
 * ChangePasswordTask. onRenameResult and onPasswordChangeResult take the server results; on
 * success they dismiss that dialog and save the new value to the "tlogin_config" preferences.
 * Avatars are looked up in an LruCache before AvatarLoadTask fetches them.
 */
package com.privirel.finance.account.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.m3002.tools.AvatarLoadTask;
import com.privirel.finance.network.ProgressDialogHelper;

public class MXXXXUserA extends AppCompatActivity
{
    SharedPreferences preferences;
    /**
     * Holds the edit dialog that was opened last. The result callbacks dismiss it, so it must
     * still be the dialog that started the request.
     */
    AlertDialog dialog;
    TextView nameView;
    private ImageView avatarView;
    private ProgressDialogHelper helper;
    ProgressDialog progressDialog;

    /**
     * Field initializers run before onCreate, so the cache exists before the avatar lookup there.
     * cacheSize uses integer division, so 268435456 gives 53687091; the unit depends on how
     * BitmapCache measures its entries.
     */
    private int maxMemory = (int)Runtime.getRuntime().maxMemory();
    private int cacheSize = maxMemory / 5;
    private LruCache<String, Bitmap> avatarCache = new BitmapCache(this, cacheSize);

    /**
     * A null result is ignored. A code other than "0" shows the server message, or a fixed toast,
     * and leaves the dialog open. Code "0" closes the dialog and shows the returned user's name,
     * then saves it under "name", which onCreate reads on the next visit.
     */
    static void onRenameResult(MXXXXUserA activity, LoginData logindata)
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
                activity.dialog.dismiss();
                Toast.makeText(activity, "\u6635\u79F0\u4FEE\u6539\u6210\u529F", Toast.LENGTH_SHORT).show();
                activity.nameView.setText(logindata.getUser().getName());
                activity.preferences.edit().putString("name", logindata.getUser().getName()).commit();
            }
        }
    }

    /**
     * The new name is passed as the first of three string parameters. From API 11 the task runs on
     * the thread pool, and older versions use execute.
     */
    static void startRename(MXXXXUserA activity, String name)
    {
        RenameTask task = new RenameTask(activity);
        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                name, "", ""
            });
        else
            task.execute(new String[] {
                name, "", ""
            });
    }

    /**
     * Works like onRenameResult. On success the returned user's password replaces the stored
     * "password" key, which the register screen uses to prefill its field when the password flag
     * is set.
     */
    static void onPasswordChangeResult(MXXXXUserA activity, LoginData logindata)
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
                activity.dialog.dismiss();
                Toast.makeText(activity, "\u5BC6\u7801\u4FEE\u6539\u6210\u529F", Toast.LENGTH_SHORT).show();
                activity.preferences.edit().putString("password", logindata.getUser().getPassword()).commit();
            }
        }
    }

    /**
     * Passes the new password as the first string parameter and uses the same executor choice as
     * startRename.
     */
    static void startPasswordChange(MXXXXUserA activity, String password)
    {
        ChangePasswordTask task = new ChangePasswordTask(activity);
        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                password, "", ""
            });
        else
            task.execute(new String[] {
                password, "", ""
            });
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.mxxxx_usera);
        nameView = (TextView)findViewById(R.id.name);
        avatarView = (ImageView)findViewById(R.id.avatar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper = new ProgressDialogHelper();
        progressDialog = new ProgressDialog(this);
        preferences = getSharedPreferences("tlogin_config", MODE_PRIVATE);
        // "0" is the default for both keys. For "avatar_small" it means there is no URL, so no
        // load is started and the layout's own image stays.
        nameView.setText(preferences.getString("name", "0"));
        if (!"0".equals(preferences.getString("avatar_small", "0")))
        {
        	MyApplication.manager.log(preferences.getString("avatar_small", "0"));
            String url = preferences.getString("avatar_small", "0");
            AvatarLoadTask avatarLoadTask = new AvatarLoadTask(avatarView, avatarCache);
            // On a cache hit the bitmap is shown at once. On a miss the default avatar is shown
            // while AvatarLoadTask fetches the URL through execute, on AsyncTask's default
            // executor.
            Bitmap bitmap = avatarLoadTask.getCachedBitmap(url);
            if (bitmap != null)
                avatarView.setImageBitmap(bitmap);
            else
            {
                avatarView.setImageResource(R.drawable.m3002_default_avatar);
                avatarLoadTask.execute(new String[] {
                    url
                });
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.mxxxx_user, menu);
        return true;
    }

    /**
     * Ids handled here return true; any other id returns the superclass result.
     */
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean flag = true;
        switch (menuitem.getItemId())
        {
        default:
            flag = super.onOptionsItemSelected(menuitem);
            break;

        case android.R.id.home:
            finish();
            break;

        case R.id.menu_changename:
        {
            // The view is inflated before the dialog is built, so its buttons can be found in it
            // after show.
            View renameView = LayoutInflater.from(this).inflate(R.layout.mxxxx_user_changename, null);
            dialog = (new AlertDialog.Builder(this)).setView(renameView).create();
            dialog.show();
            Button cancelButton = (Button)renameView.findViewById(R.id.btn_cancel);
            Button okButton = (Button)renameView.findViewById(R.id.btn_ok);
            cancelButton.setOnClickListener(new CloseClickListener(this));
            // RenameClickListener receives the dialog's view so it can read the entered name from
            // it.
            okButton.setOnClickListener(new RenameClickListener(this, renameView));
            break;
        }

        case R.id.menu_changepswd:
        {
            View view = LayoutInflater.from(this).inflate(R.layout.mxxxx_user_changepswd, null);
            dialog = (new AlertDialog.Builder(this)).setView(view).create();
            dialog.show();
            EditText oldPasswordEdit = (EditText)view.findViewById(R.id.et_oldpswd);
            EditText newPasswordEdit = (EditText)view.findViewById(R.id.et_newpswd);
            Button cancelButton = (Button)view.findViewById(R.id.btn_cancel);
            Button okButton = (Button)view.findViewById(R.id.btn_ok);
            cancelButton.setOnClickListener(new CancelClickListener(this));
            // PasswordCheckListener receives both the old-password and new-password fields.
            okButton.setOnClickListener(new PasswordCheckListener(this, oldPasswordEdit, newPasswordEdit));
            break;
        }

        case R.id.menu_flyout:
        {
            // Sign-out starts LoadUserTask, blanks the remembered username and password, and
            // closes the screen without waiting for the task to finish.
            LoadUserTask task = new LoadUserTask(this);
            if (Build.VERSION.SDK_INT >= 11)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                    "", ""
                });
            else
                task.execute(new String[] {
                    "", ""
                });
            // Because the keys are blanked rather than removed, the register screen's getString
            // calls return "" for them.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("username", "");
            editor.putString("password", "");
            editor.commit();
            finish();
            break;
        }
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
