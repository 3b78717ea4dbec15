/*
 * A dialog showing the m2001startdialog layout, styled with M2001EndDialog whatever theme is
 * passed.
 */
package com.privirel.finance.m2001.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privirel.finance.R;

public final class StartDialog extends Dialog {
	public StartDialog(Context context, int theme) {
		super(context, R.style.M2001EndDialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is set in onCreate, which Dialog runs when it is first shown.
		setContentView(R.layout.m2001startdialog);
	}
}
