/*
 * Finishes the game activity held by the GameHandler when its view is clicked.
 */
package com.privirel.finance.m2001.ui;

import android.view.View;

//退出按钮事件
final class QuitGameClickListener implements View.OnClickListener {
	private GameHandler handler;

	QuitGameClickListener(GameHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		handler.game.finish();
	}
}// end QuitGameClickListener
