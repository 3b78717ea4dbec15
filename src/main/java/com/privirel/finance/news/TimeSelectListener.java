/*
 * On click, shows the period dialog built from the chosetime array; TimeChoiceListener handles the
 * chosen row.
 */
package com.privirel.finance.news;

import android.app.AlertDialog;
import android.view.View;

import com.privirel.finance.R;

final class TimeSelectListener implements View.OnClickListener {
	/**
	 * Package-visible because TimeChoiceListener reaches the fragment through this field.
	 */
	final KLineFragment owner;

	TimeSelectListener(KLineFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final String[] items = owner.getResources().getStringArray(R.array.chosetime);
		new AlertDialog.Builder(owner.getActivity()).setTitle("选择周期").setItems(items, new TimeChoiceListener(this, items)).show();
	}
}
