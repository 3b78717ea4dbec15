/*
 * A serializable record of one price-alert message as AlertPriceR stores it: a title, the message
 * text, a time already formatted as MM/dd HH:mm:ss, and the alert type as "0", "1" or "2".
 * AlertPriceR leaves id unset, and toString prints it as _id.
 */
package com.privirel.finance.model;

import java.io.Serializable;

public final class AlertMsg implements Serializable {
	private String id;
	private String title;
	private String msg;
	private String time;
	/**
	 * AlertPriceR builds this from its int alerttype. An out-of-range type fails earlier, so only
	 * "0", "1" or "2" reach it from there.
	 */
	private String alertType;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getMsg() {
		return msg;
	}

	public final void setMsg(String msg) {
		this.msg = msg;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getAlertType() {
		return alertType;
	}

	public final void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	@Override
	public final String toString() {
		return "AlertMsg [_id=" + id + ", title=" + title + ", msg=" + msg
				+ ", time=" + time + ", alerttype=" + alertType + "]";
	}
}
