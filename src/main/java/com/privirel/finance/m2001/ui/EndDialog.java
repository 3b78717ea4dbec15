/*
 * Dialog that shows the m2001enddialog layout, always in the M2001EndDialog style, because the
 * theme passed to the constructor is ignored.
 */
package com.privirel.finance.m2001.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privirel.finance.R;

/**
 * 显示K线结果对话框
 */
public final class EndDialog extends Dialog
{
	public EndDialog(Context context, int theme)
	{
		super(context, R.style.M2001EndDialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.m2001enddialog);
	}
}
