/*
 * Alert settings for one quote, identified by code, with name, key and df alongside. Three
 * thresholds are held as strings (above, below and change100), each paired with a boolean state
 * flag that has its own is and set accessors. Being Serializable lets an instance travel as an
 * intent extra, which is how AlertPriceR receives one.
 */
package com.privirel.finance.model;

import java.io.Serializable;

public final class AlertPrice implements Serializable {
	/**
	 * AlertPriceR sends the key to PriceFA twice, under "selected" and under "ex".
	 */
	private String key;
	private String code;
	private String name;
	/**
	 * AlertPriceR passes df to PriceFA as the "decimal" extra.
	 */
	private String df;
	/**
	 * When alert 0, 1 or 2 fires, AlertPriceR sets that threshold string to "0" and its flag to
	 * false before saving.
	 */
	private String alertAbove;
	private boolean alertAboveState;
	private String alertBelow;
	private boolean alertBelowState;
	private String alertChange100;
	private boolean alertChange100State;

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setAboveState(boolean alertAboveState) {
		this.alertAboveState = alertAboveState;
	}

	public final boolean isAboveState() {
		return alertAboveState;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setBelowState(boolean alertBelowState) {
		this.alertBelowState = alertBelowState;
	}

	public final boolean isBelowState() {
		return alertBelowState;
	}

	public final void setDf(String df) {
		this.df = df;
	}

	public final void setChange100State(boolean alertChange100State) {
		this.alertChange100State = alertChange100State;
	}

	public final boolean isChange100State() {
		return alertChange100State;
	}

	public final String getKey() {
		return key;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final void setAlertAbove(String alertAbove) {
		this.alertAbove = alertAbove;
	}

	public final String getName() {
		return name;
	}

	public final void setAlertBelow(String alertBelow) {
		this.alertBelow = alertBelow;
	}

	public final String getDf() {
		return df;
	}

	public final void setAlertChange100(String alertChange100) {
		this.alertChange100 = alertChange100;
	}

	public final String getAlertAbove() {
		return alertAbove;
	}

	public final String getAlertBelow() {
		return alertBelow;
	}

	public final String getAlertChange100() {
		return alertChange100;
	}

	@Override
	public final String toString() {
		return "AlertPrice [key=" + key + ", code=" + code + ", name=" + name
				+ ", df=" + df + ", alertabove=" + alertAbove
				+ ", alertabove_state=" + alertAboveState + ", alertbelow="
				+ alertBelow + ", alertbelow_state=" + alertBelowState
				+ ", alertchange100=" + alertChange100
				+ ", alertchange100_state=" + alertChange100State + "]";
	}
}
