/*
 * Records each checkbox toggle from the multi-choice delete dialog into Tab_Customs.selectedItems.
 */
package com.finance.activitys;

import android.content.DialogInterface;

final class CustomSelectionListener implements DialogInterface.OnMultiChoiceClickListener{
	
	private Tab_Customs customs;
	
	CustomSelectionListener(Tab_Customs customs){
		this.customs = customs;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked){
		// The index in which matches the position in codes, so selectedItems must already be sized
		// to codes.length before the dialog opens.
		customs.selectedItems[which] = isChecked;
	}
}
