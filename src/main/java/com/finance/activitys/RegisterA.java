/*
 * Shows the registration layout and attaches the back button to FinishClickListener and the main
 * button to ToMainClickListener, both given this activity.
 */
package com.finance.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.privirel.finance.R;

public class RegisterA extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.registerview);
		Button backbtn = (Button) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new FinishClickListener(this));
		Button main_btn = (Button) this.findViewById(R.id.main_btn);
		main_btn.setOnClickListener(new ToMainClickListener(this));
	}
}
