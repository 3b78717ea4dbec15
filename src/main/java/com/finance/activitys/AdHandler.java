/*
 * Any message sent to this handler opens the main activity through its HTadA owner, unless the
 * owner's adClicked flag is already set.
 */
package com.finance.activitys;

import android.os.Handler;
import android.os.Message;

final class AdHandler extends Handler {
	private HTadA owner;

	AdHandler(HTadA owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!owner.adClicked) {
			owner.openMainActivity();
		}
	};
}
