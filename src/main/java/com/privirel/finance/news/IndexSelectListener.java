/*
 * On click, opens a dialog listing the typeitem string array and hands the chosen row to an
 * IndexChoiceListener built around this listener.
 */
package com.privirel.finance.news;

import android.app.AlertDialog;
import android.view.View;

import com.privirel.finance.R;

final class IndexSelectListener implements View.OnClickListener {
	final KLineFragment owner;

	IndexSelectListener(KLineFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// The items are read from resources on every click.
		final String[] items = owner.getResources().getStringArray(R.array.typeitem);
		new AlertDialog.Builder(owner.getActivity()).setTitle("选择指标").setItems(items, new IndexChoiceListener(this)).show();
	}
}
