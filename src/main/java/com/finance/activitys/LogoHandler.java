/*
 * Routes the splash screen onward when a message arrives. A what of 925 opens LoginA and a what of
 * 1 opens MainA, each with FLAG_ACTIVITY_CLEAR_TOP. LogoA then finishes, and a fade transition
 * replaces the default one. Other values are ignored.
 */
package com.finance.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LogoHandler extends Handler {

	/**
	 * 构造方法,参数为LogoA对象
	 *
	 * @param activity
	 *            LogoA对象
	 */
	LogoHandler(final LogoA activity) {
		this.logoActivity = activity;
	}

	/**
	 * 进行UI操作
	 */
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 925:
			final Intent intent = new Intent(this.logoActivity, LoginA.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.logoActivity.startActivity(intent);
			this.logoActivity.finish();

			// overridePendingTransition is called right after startActivity and finish, so the
			// fade applies to this switch.
			this.logoActivity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case 1:
			final Intent intent1 = new Intent(this.logoActivity, MainA.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.logoActivity.startActivity(intent1);
			this.logoActivity.finish();

			this.logoActivity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		default:
			break;
		}
	}

	private LogoA logoActivity;
}
