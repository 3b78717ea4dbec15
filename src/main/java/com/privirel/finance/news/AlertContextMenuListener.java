/*
 * Fills a long-press context menu with two fixed entries, item ids 0 and 1, both in group 0 with
 * order 0.
 */
package com.privirel.finance.news;

import android.view.ContextMenu;
import android.view.View;

final class AlertContextMenuListener implements View.OnCreateContextMenuListener {
	AlertContextMenuListener(AlertFragment alertFragment) {}
	
	public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
		contextMenu.add(0, 0, 0, "删除");
		contextMenu.add(0, 1, 0, "删除全部！");
	}
}
