/*
 * Performs the login request off the main thread and reacts to the numeric code it returns.
 * doInBackground passes the address to the activity's fetcher. onPostExecute maps each known code
 * to a toast. On success it stores the entered name and mobile number in the uname preferences,
 * opens MainA and closes LoginA. Codes not listed produce no feedback.
 */
package com.finance.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 异步登录类
 *
 */
final class LoginTask extends AsyncTask {

    /**
     * 构造函数，参数为登录Activity的实例
     *
     * @param activity
     *            调用此异步登录的LoginA实例
     */
    LoginTask(final LoginA activity) {
        this.loginActivity = activity;
    }

    @Override
    protected final Object doInBackground(final Object... urls) {
        // The raw AsyncTask hands over the array given to execute. LoginClickListener builds that
        // array as a String[], so the cast succeeds and element 0 is the address.
        return this.loginActivity.fetcher.fetchCount(((String[]) urls)[0]);
    }

    /**
     * 当触发此onPostExecute方法时，已经完成了异步登录请求的处理。
     * 在此处理服务器端处理登录返回的结果
     *
     * @param result
     *            服务器响应信息
     */
    @Override
    protected final void onPostExecute(final Object result) {
        // The background result is expected to be an Integer code.
        final Integer resultCode = (Integer) result;
        super.onPostExecute(resultCode);

        if (resultCode.intValue() == -1) {
            Toast.makeText(this.loginActivity, "信息不符", Toast.LENGTH_SHORT)
                    .show();
        }
        if (resultCode.intValue() == 10) {
            Toast.makeText(this.loginActivity, "未输入手机号码", Toast.LENGTH_SHORT)
                    .show();
        }
        if (resultCode.intValue() == 11) {
            Toast.makeText(this.loginActivity, "姓名不为汉字", Toast.LENGTH_SHORT)
                    .show();
        } else if (resultCode.intValue() == 12) {
            Toast.makeText(this.loginActivity, "未输入手机号", Toast.LENGTH_SHORT)
                    .show();
        } else if (resultCode.intValue() == 13) {
            Toast.makeText(this.loginActivity, "手机号格式不正确",
                    Toast.LENGTH_SHORT).show();
        } else if (resultCode.intValue() == 15) {
            // Code 15 is success. The typed values are written with commit, which writes
            // synchronously, before MainA starts and this screen finishes.
            Toast.makeText(this.loginActivity, "登录成功", Toast.LENGTH_SHORT)
                    .show();

            final SharedPreferences.Editor prefs = this.loginActivity
                    .getSharedPreferences("uname", Context.MODE_PRIVATE).edit();
            prefs.putString("zhangh", this.loginActivity.usernameInput
                    .getText().toString());
            prefs.putString("telphone", this.loginActivity.mobileInput
                    .getText().toString());
            prefs.commit();

            final Intent intent = new Intent(this.loginActivity, MainA.class);
            this.loginActivity.startActivity(intent);
            this.loginActivity.finish();
        } else if (resultCode.intValue() == 16) {
            Toast.makeText(this.loginActivity, "登录失败", 10).show();
        } else if (resultCode.intValue() == 19) {
            Toast.makeText(this.loginActivity, "姓名输入过长", 10).show();
        } else if (resultCode.intValue() == 20) {
            Toast.makeText(this.loginActivity, "手机号不存在", 10).show();
        }
    }

    private LoginA loginActivity;
}
