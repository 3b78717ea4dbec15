/*
 * Shows the questions screen without a title bar; onClick finishes the activity for the back
 * button and ignores every other view.
 */
package com.privirel.finance.quiz.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.privirel.finance.R;

public class QuestionsActivity extends Activity {
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.backbtn:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m2003_answer_questions);

    }
}
