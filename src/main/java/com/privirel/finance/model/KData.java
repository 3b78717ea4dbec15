/*
 * One bar of price history: a time, a date, open, high, low and close, volume and average, all
 * held as unparsed strings. The class is not final, so KGData extends it with a game type and
 * reads its buy and sell prices from low and high.
 */
package com.privirel.finance.model;

public class KData {
	private String timeLong;
	private String date;
	private String close;
	private String open;
	private String high;
	private String low;
	/**
	 * money (the bar's amount) is only set and appears in toString; total has no accessors.
	 */
	private String money;
	private String total;
	private String volume;
	private String average;

	public final String getTimeLong() {
		return timeLong;
	}

	public final void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}

	public final void setMoney(String money) {
		this.money = money;
	}

	public final String getVolume() {
		return volume;
	}

	public final void setVolume(String volume) {
		this.volume = volume;
	}

	public final String getAverage() {
		return average;
	}

	public final void setAverage(String average) {
		this.average = average;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getClose() {
		return close;
	}

	public final void setClose(String close) {
		this.close = close;
	}

	public final String getOpen() {
		return open;
	}

	public final void setOpen(String open) {
		this.open = open;
	}

	public final String getHigh() {
		return high;
	}

	public final void setHigh(String high) {
		this.high = high;
	}

	public final String getLow() {
		return low;
	}

	public final void setLow(String low) {
		this.low = low;
	}

	/**
	 * Prints every field, money and total included, under k_-prefixed names, so it is where those
	 * two values can be seen.
	 */
	@Override
	public String toString() {
		return "KData [k_timeLong=" + timeLong + ", k_date=" + date
				+ ", k_close=" + close + ", k_open=" + open + ", k_high="
				+ high + ", k_low=" + low + ", k_money=" + money + ", k_total="
				+ total + ", k_volume=" + volume + ", k_average=" + average
				+ "]";
	}
}
