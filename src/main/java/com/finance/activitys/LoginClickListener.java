/*
 * Handles the login button of LoginA. It copies the name and mobile number into the activity and
 * rejects empty input with a toast. Otherwise it builds the login request address and runs
 * LoginTask on it.
 */
package com.finance.activitys;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class LoginClickListener implements View.OnClickListener{
    /**
     * 构造方法，参数为登录活动类LoginA的实例。
     *
     * @param activity
     *            LoginA的实例。
     */
    LoginClickListener(final LoginA activity) {
        this.activity1 = activity;
    }

    /**
     * 点击事件处理。当点击登录按钮后，开始登录操作。
     *
     * @param view
     *            发生点击事件的组件对象。
     */
    @Override
    public final void onClick(final View view) {
        // 获取用户名和手机号码
        this.activity1.username = this.activity1.usernameInput.getText().toString();
        this.activity1.mobile = this.activity1.mobileInput.getText().toString();

        if (this.activity1.username.equals("")
                || this.activity1.mobile.equals("")) {
            Toast.makeText(this.activity1, "登录信息不能为空", 10).show();
        } else {
            // 替换登录URL地址中的占位符(Sign_username和Sign_mobile)，得到真正的请求路径
            final String loginURL = "http://info.example/zhangzhong/Handler/zhangzhong.ashx?username=Sign_username&mobile=Sign_mobile"
                    .replace("Sign_username", Uri.encode(this.activity1.username)).replace(
                            "Sign_mobile", Uri.encode(this.activity1.mobile));

            // 使用登录URL地址开始异步登录
            final LoginTask loginTask = new LoginTask(this.activity1);
            loginTask.execute(new String[] { loginURL });
        }
    }

    private LoginA activity1;
}
