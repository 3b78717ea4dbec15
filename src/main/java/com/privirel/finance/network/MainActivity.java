package com.privirel.finance.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

/**
 * 系统升级：后台检查版本，有新版本时提示下载
 */
public class MainActivity {
	Activity activity;

	/**
	 * @param activity the window that shows the prompt
	 * @param manual whether the user asked for the check
	 */
	public void checkUpdate(Activity activity, boolean manual) {
		this.activity = activity;
		new UpgradeCheckTask(this).execute();
	}

	/**
	 * The server answers "1|" and the download link when a newer version exists, anything else
	 * when this one is current.
	 */
	void handleUpgradeResult(String result) {
		if (result == null || !result.startsWith("1|")) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle("版本更新").setMessage("发现新版本，是否现在下载？")
				.setPositiveButton("下载", new OpenLinkClickListener(this, new Intent(Intent.ACTION_VIEW), result))
				.setNegativeButton("以后再说", new DismissClickListener(this)).create().show();
	}
}
