/*
 * Handles the date chosen in the picker opened from the activity's month button. It stores the
 * date on the activity, then either selects the matching day in the 20-day strip or, when the date
 * lies outside the strip, clears the strip, warns the user and loads that date directly.
 */
package com.privirel.finance.m1006.view;

import android.app.DatePickerDialog;
import android.support.v4.app.AppUtils;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * 选择日期监听器
 */
final class CalendarDateListener implements DatePickerDialog.OnDateSetListener {
	
	private M1006FA host;
	
	/**
	 * 构造函数
	 */
	CalendarDateListener(M1006FA host) {
		this.host = host;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		host.year = year;
		host.month = monthOfYear;
		host.day = dayOfMonth;
		// Index 0 is nine days before today and 19 is ten days after, matching dayTextIds position
		// for position.
		for (int i = 0; i < 20; i++) {
			if (year == host.days.get(i).get(Calendar.YEAR)
					&& monthOfYear == host.days.get(i).get(Calendar.MONTH)
					&& dayOfMonth == host.days.get(i).get(Calendar.DAY_OF_MONTH)) {
				// Returns without loading here; fromNavigation true makes selectDay read the date
				// from this strip entry.
				host.markRadioGroup.check(host.dayTextIds[i]);
				host.fromNavigation = true;
				return;
			}
		}

		// Off the strip, false makes selectDay keep the year, month and day just stored instead of
		// overwriting them from a strip entry.
		host.fromNavigation = false;
		host.markRadioGroup.clearCheck();
		Toast toast = Toast.makeText(host,
				"日期导航条无法显示，但数据已查询完毕。", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, AppUtils.dpToPx(host,60));
		toast.show();
		
		String oldDate = M1006FA.formatDate(host.year, host.month, host.day);
		// Reloads only when the picked date differs from the shown one; message 896 then updates
		// the month label.
		if (!oldDate.equals(host.date)) {
			host.date = M1006FA.formatDate(host.year, host.month, host.day);
			host.loadData(host.date);
			host.sendMessage( 896, host.date);
		}
	}

}
