/*
 * Runs UI work for Tab_Customs on the handler's thread. Message 917 shows a "no custom quotes"
 * toast, and 919 reloads the price list from the saved codes.
 */
package com.finance.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class TabCustomsHandler extends Handler {
	
	private Tab_Customs customs;
	
	TabCustomsHandler(Tab_Customs customs){
		this.customs = customs;
	}
	
	@Override
	public final void handleMessage (Message msg){
    	String pa = null;
    	// Any other what value is ignored.
    	switch(msg.what){
    	case 917 : {
    		Toast.makeText(customs.getApplicationContext(), "您还没有添加过自选行情", Toast.LENGTH_LONG).show();
    		break;
    	}
    	case 919 : {
    		SharedPreferences sp = customs.getSharedPreferences("optionaldata", Context.MODE_PRIVATE);
    		// The preferences are read again here, so the list shows whatever codes were last
    		// saved.
    		pa = sp.getString("PA_CUSTOMS", "");
    		customs.showCustomFragment(pa);
    		break;
    	}
    	}
	}
}
