/*
 * Help screen whose buttons are routed by view id through onClick. The call button asks for
 * confirmation in a dialog showing phoneNumber, the info button shows the usage dialog, and the
 * guide button opens A1000_FA.
 */
package com.finance.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.privirel.finance.R;
import com.privirel.finance.a1000.ui.A1000_FA;

/**
 * 帮助：客服电话、使用说明与新手引导
 */
public class HelpA extends Activity {
	String phoneNumber = "021-00000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpview);
	}

	/**
	 * Public, void, with a single View parameter: the form Android needs for a method named in a
	 * layout's onClick attribute.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.help_call:
			// The prompt embeds phoneNumber, so changing that field also changes the message.
			new AlertDialog.Builder(this).setMessage("是否要拨打客服电话：\n" + phoneNumber + " ？")
					.setPositiveButton("确定", new CallClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this)).create().show();
			break;
		case R.id.help_info:
			new AlertDialog.Builder(this).setTitle("使用说明")
					.setMessage("行情：选择市场查看报价，点击品种查看分时、K线与明细。\n预警：在行情详情中设置价格预警，触发后通知提醒。")
					.setPositiveButton("知道了", new DismissClickListener(this))
					.setNegativeButton("关闭", new NoOpClickListener(this)).create().show();
			break;
		case R.id.help_guide:
			Intent guide = new Intent(this, A1000_FA.class);
			// The "come4" extra tells A1000_FA that this screen opened it.
			guide.putExtra("come4", "help");
			startActivity(guide);
			break;
		default:
			break;
		}
	}
}
