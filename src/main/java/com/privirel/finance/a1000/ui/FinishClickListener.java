/*
 * Closes the guide pages. When come is firstopen it first starts MainA; in every case, help
 * included, it then finishes the host activity.
 */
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
				this.fg.startActivity(new Intent(this.fg
						.getActivity(), MainA.class));
						}
					}
			this.fg.getActivity().finish();

		}

		private PageFragment fg;
}
