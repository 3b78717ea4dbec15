/*
 * Finishes the Tab_Customs activity it was given whenever the view it listens to is clicked.
 */
package com.finance.activitys;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
	
	private Tab_Customs customs;
	
	BackClickListener(Tab_Customs customs){
		this.customs = customs;
	}
	
	@Override
	public final void onClick(View v){
		customs.finish();
	}
}
