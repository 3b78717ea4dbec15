/*
 * Date helpers built on one static Chinese-locale calendar: a Chinese weekday label and day
 * arithmetic.
 */
package com.privirel.finance.m2002.b;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateUtils {
	private static GregorianCalendar calendar = null;

	static {
		calendar = new GregorianCalendar(Locale.CHINA);
		// 容错
		calendar.setLenient(true);
		// 一周从星期一开始
		calendar.setFirstDayOfWeek(GregorianCalendar.MONDAY);
	}

	// 取得星期接口
	public static String formatWeekday(Date targetDate) {
		String[] weekDays = { "日", "一", "二", "三", "四", "五", "六" };
		// getDay() counts from 0 for Sunday, which is why the array starts with 日.
		return "周" + weekDays[targetDate.getDay()];
	}

	// synchronized: every call shares the one calendar
	public static synchronized Date addDays(Date oldDate, int addDays) {
		if (oldDate == null) {
			throw new IllegalArgumentException("argument date must be not null");
		}

		calendar.clear();
		calendar.setTime(oldDate);

		// Rolls into the next month or year as needed, so the 31st of a 31-day month plus 1 is the
		// next month's 1st.
		calendar.add(Calendar.DAY_OF_MONTH, addDays);
		return calendar.getTime();
	}
}
