/*
 * A dialog button listener that opens the phone dialer with the HelpA's phoneNumber as a tel: URI,
 * and shows a long toast instead if the dial activity can't be started.
 */
package com.finance.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class CallClickListener implements DialogInterface.OnClickListener {
	private HelpA help;

	CallClickListener(HelpA help) {
		this.help = help;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + help.phoneNumber));
		// startActivity throws ActivityNotFoundException when no app handles ACTION_DIAL. The
		// catch handles that and any other exception.
		try {
			help.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(help.getApplicationContext(),
					"(｡•ˇ‸ˇ•｡) 您的设备貌似不能打电话...", Toast.LENGTH_LONG).show();
		}
	}
}
