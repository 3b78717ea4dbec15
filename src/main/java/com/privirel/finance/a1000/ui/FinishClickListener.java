package com.privirel.finance.a1000.ui;

import android.content.Intent;
import android.view.View;

import com.finance.activitys.MainA;

final class FinishClickListener implements View.OnClickListener {
	FinishClickListener(final PageFragment fragment) {
		this.fg = fragment;
	}

	@Override
	public final void onClick(final View view) {
		if(!"help".equals(this.fg.come)){
			if("firstopen".equals(this.fg.come)){
				this.fg.a(new Intent(this.fg
						.b(), MainA.class));
						}
					}
			this.fg.b().finish();

		}

		private PageFragment fg;
}
