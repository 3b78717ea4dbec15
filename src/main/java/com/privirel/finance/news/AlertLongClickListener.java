/*
 * Stores the id of the long-pressed alert in fragment.selectedKey.
 */
package com.privirel.finance.news;

import android.view.View;
import android.widget.AdapterView;

final class AlertLongClickListener implements AdapterView.OnItemLongClickListener {
	
	private AlertFragment fragment;
	
	AlertLongClickListener(AlertFragment fragment) {
		this.fragment = fragment;
	}
	
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		fragment.selectedKey = fragment.alertList.get(position).getId();
		// Returning false leaves the press unconsumed, so the list can still open its context menu
		// after selectedKey has been set.
		return false; 
	}
}
