/*
 * Restarts the game: dismisses the dialog, opens a fresh M2001KGameA from the game activity and
 * finishes the current one.
 */
package com.privirel.finance.m2001.ui;

import android.content.Intent;
import android.view.View;

//再玩一次按钮事件
final class PlayAgainClickListener implements View.OnClickListener {
	private EndDialog dialog;
	private GameHandler handler;

	PlayAgainClickListener(GameHandler handler, EndDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		Intent intent = new Intent(handler.game, M2001KGameA.class);
		// Finishing after starting replaces the game activity instead of stacking a second one.
		handler.game.startActivity(intent);
		handler.game.finish();
	}

}// end PlayAgainClickListener
