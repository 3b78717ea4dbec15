/*
 * Handles the edit button on Tab_Customs by reading the saved custom quote codes and names from
 * preferences. If none are saved, it posts message 917 so the handler shows a toast. Otherwise it
 * splits both lists and fills the activity's shared arrays. It then opens a multi-choice dialog
 * whose toggles write into selectedItems.
 */
package com.finance.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class EditClickListener implements View.OnClickListener{
	
	private Tab_Customs customs;
	
	EditClickListener(Tab_Customs customs){
		this.customs = customs;
	}
	
	@Override
	public final void onClick(View v){
		customs.customCodes = customs.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).getString("PA_CUSTOMS", "");
		customs.customNames = customs.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).getString("PA_CUSTOMS_NAME", "");
		// An empty saved string goes to the toast path, so the split below never sees an empty
		// list.
		if (customs.customCodes == null || "".equals(customs.customCodes))
			customs.handler.sendEmptyMessage(917);
		else {
			int i = 0;
			customs.customCodes = customs.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).getString("PA_CUSTOMS", "");
			customs.customNames = customs.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).getString("PA_CUSTOMS_NAME", "");
			// A saved "A,B" yields codes {"A","B"}, and names is split the same way and read by
			// the same index.
			customs.codes = customs.customCodes.split(",");
			customs.names = customs.customNames.split(",");
			// A new all-false array is created on every click, so earlier dialog choices never
			// carry over.
			customs.selectedItems = new boolean[customs.codes.length];
			String[] names = new String[customs.codes.length];
			if (customs.codes.length > 0 && customs.codes[0] != null){
				for (i = 0; i < customs.codes.length; i++)
					names[i] = customs.names[i];
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(customs);
			builder.setTitle("要删除的自选行情");
			// The dialog gets the same selectedItems array that CustomSelectionListener updates.
			builder.setMultiChoiceItems(names, customs.selectedItems, new CustomSelectionListener(customs));
			builder.setPositiveButton("删除", new CustomsSaveListener(customs));
			builder.setNegativeButton("取消", new DismissListener(customs));
			builder.create().show();
		}
	}
}
