/*
 * On click, closes the start dialog and starts the data load without storing the seen flag, so the
 * dialog appears again on the next start.
 */
package com.privirel.finance.m2001.ui;

import android.view.View;

/**
 * KLine开始对话框退出按钮点击事件
 */
final class ExitClickListener implements View.OnClickListener
{
	private M2001KGameA activity;
	private StartDialog dialog;

	
	ExitClickListener(M2001KGameA activity, StartDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		activity.fetchData(null, null, null);
	}
}
