package com.finance.activitys;

import android.content.SharedPreferences;

/**
 * 自定义报价设置 保存自定义报价 线程
 * 
 */
final class CustomsSaveThread extends Thread {
	private PriceDialogListener priceHolder;

	CustomsSaveThread(PriceDialogListener onClickListener) {
		priceHolder = onClickListener;
	}

	/**
	 * Appends the current market|code pair and its name to two parallel comma lists. Entries at
	 * the same index belong together, so both lists must stay the same length.
	 */
	public final void run() {
		String[] codeArray;
		SharedPreferences.Editor editor = priceHolder.activity.prefs.edit();
		String customCodes = priceHolder.activity.prefs.getString("PA_CUSTOMS", "");
		String customNames = priceHolder.activity.prefs.getString("PA_CUSTOMS_NAME", "");
		// Splitting "" gives one empty element, so an empty list still has length 1. The loop
		// below skips empties.
		codeArray = customCodes.split(",");
		String[] nameArray = customNames.split(",");
		
		boolean flag=false;
		
		for (String cName : codeArray){
			if ((priceHolder.activity.market + "|" + priceHolder.activity.customCode).equals(cName)) {
				priceHolder.activity.sendMessage(916);// 内容重复，提示用户
				return;
			}
		}
		flag = true;
		
		// This blocks a save once ten or more elements are stored.
		if (codeArray.length > 9) {
			priceHolder.activity.handler.sendEmptyMessage(887);// 自定义上限提示
			return;
		}
		
		if (flag) {
			String newCodes = "";
			String newNames = "";
			
			for (int i = 0, max = codeArray.length; i < max; i++) {
				if (!"".equals(codeArray[i])) {
					newCodes += "," + codeArray[i];
					newNames += "," + nameArray[i];
				}
			}
			
			newCodes = newCodes + ","
					+ priceHolder.activity.market + "|" + priceHolder.activity.customCode;
			newNames = newNames + ","
					+ priceHolder.activity.customName;

			// Every kept entry was prefixed with a comma, so dropping the first one gives
			// "m|A,m|B".
			editor.putString("PA_CUSTOMS", newCodes.replaceFirst(",",
					""));
			editor.putString("PA_CUSTOMS_NAME", newNames.replaceFirst(",",
					""));
			editor.commit();
			priceHolder.activity.sendMessage(915);
		}
	}
}
