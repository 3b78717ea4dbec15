/*
 * Closes the start dialog, stores true under m2001_startdialog in tlogin_config, then starts the
 * data load. M2001KGameA.onCreate reads that flag and skips the dialog on later starts.
 */
package com.privirel.finance.m2001.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

/**
 * KLine开始对话框继续按钮点击事件，记住对话框已确认并开始加载数据
 */
final class PlayNextClickListener implements View.OnClickListener
{
	private M2001KGameA activity;
	private StartDialog dialog;

	
	PlayNextClickListener(M2001KGameA activity, StartDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		SharedPreferences preferences = activity.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("m2001_startdialog", true);
		// commit writes synchronously, so the flag is stored before the load starts.
		editor.commit();
		activity.fetchData(null, null, null);
	}
}
