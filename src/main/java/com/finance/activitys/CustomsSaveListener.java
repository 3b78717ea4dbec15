/*
 * Removes the entries the user marked in customs.selectedItems and saves what is left to the
 * "optionaldata" preferences. It does this by blanking the marked slots in customs.codes and
 * customs.names, then joining every code that is still non-empty into a comma-separated string,
 * with its name at the same index, and storing both strings. It then sends message 919 through
 * customs.sendMessage.
 */
package com.finance.activitys;

import android.content.Context;
import android.content.DialogInterface;

final class CustomsSaveListener implements DialogInterface.OnClickListener {
	private Tab_Customs customs;
	CustomsSaveListener(Tab_Customs customs) {
		this.customs = customs;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		int len = customs.selectedItems.length;
		for (int i = 0; i < len; i++) {
			if (customs.selectedItems[i]) {
				customs.codes[i] = "";
				customs.names[i] = "";
			}
		}

		String codes = "";
		String names = "";
		len = customs.codes.length;
		// A name is kept only when its code is non-empty, so the two lists stay in step; e.g.
		// codes A,B,C with B selected build ",A,C", and replaceFirst removes the leading comma to
		// give "A,C".
		for (int i = 0; i < len; i++) {
			if (!"".equals(customs.codes[i])) {
				codes += "," + customs.codes[i];
				names += "," + customs.names[i];
			}
		}
		customs.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).edit()
				.putString("PA_CUSTOMS", codes.replaceFirst(",", ""))
				.commit();
		customs.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).edit()
				.putString("PA_CUSTOMS_NAME", names.replaceFirst(",", ""))
				.commit();

		customs.sendMessage(919);
	}
}
