/*
 * Lets the user tick any of three category boxes. Either the exercise or the test button builds a
 * colon-terminated selection string, shows it and its part count in toasts, then opens
 * QuestionsActivity. Resume and pause are reported to MobclickAgent.
 */
package com.privirel.finance.quiz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import com.privirel.finance.R;
import com.umeng.analytics.MobclickAgent;

public class SelectTypeActivity extends Activity {

    private CheckBox whCheckBox;
    private CheckBox gjsCheckBox;
    private CheckBox gpCheckBox;

    private String selection = "";

    private void submitSelection() {
        // Rebuilt from empty on each press so earlier choices do not pile up.
        selection = "";
        if (whCheckBox.isChecked()) {
            this.selection += "wh:";
        }
        if (gjsCheckBox.isChecked()) {
            this.selection += "gjs:";
        }
        if (gpCheckBox.isChecked()) {
            this.selection += "gp:";
        }
        Toast.makeText(this, selection, 2000).show();
        // split drops trailing empty strings, so the count equals the number of ticked boxes:
        // wh:gp: gives 2. With none ticked, the empty string splits into one empty part and the
        // toast shows 1.
        Toast.makeText(this, String.valueOf(selection.split(":").length),
                2000).show();
        startActivity(new Intent(this, QuestionsActivity.class));
    }

    public void onClick(View view) {
        switch (view.getId()) {
        // Both buttons run the same submitSelection.
        case R.id.m2003_btn_exercise:
            submitSelection();
            break;
        case R.id.m2003_btn_test:
            submitSelection();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m2003_selectview);
        whCheckBox = (CheckBox) findViewById(R.id.m2003_chkb_wh);
        gjsCheckBox = (CheckBox) findViewById(R.id.m2003_chkb_gjs);
        gpCheckBox = (CheckBox) findViewById(R.id.m2003_chkb_gp);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
