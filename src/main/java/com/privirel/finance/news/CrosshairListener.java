/*
 * Toggles the chart between crosshair and horizontal-drag modes on each click, updating the
 * button's selected and focusable state and showing a toast for the mode entered.
 */
package com.privirel.finance.news;

import android.view.View;
import android.widget.Toast;

final class CrosshairListener implements View.OnClickListener {
	private KLineFragment owner;

	CrosshairListener(KLineFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Tests the mode as it is before the switch: leaving crosshair mode deselects the button,
		// entering it selects it.
		if (owner.chartView.isCrosshairMode()) {
			owner.crosshairButton.setSelected(false);
			owner.crosshairButton.setFocusable(false);
			Toast.makeText(owner.getActivity(), "横向拖动-已开启", Toast.LENGTH_SHORT).show();
		} else {
			owner.crosshairButton.setSelected(true);
			owner.crosshairButton.setFocusable(true);
			Toast.makeText(owner.getActivity(), "十字光标-已开启", Toast.LENGTH_SHORT).show();
		}
		// The flip comes last so the branch above reads the old mode.
		owner.chartView.setCrosshairMode(Boolean.valueOf(owner.chartView.isCrosshairMode() ? false : true));
	}
}
