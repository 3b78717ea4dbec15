/*
 * Click listener that closes the MessageBoxFA it was built with by finishing it.
 */
package com.finance.activitys;

import android.view.View;

// 关闭消息盒
final class MessageBoxCloseListener implements View.OnClickListener {

	private MessageBoxFA activity;

	MessageBoxCloseListener(MessageBoxFA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();

	}
}
