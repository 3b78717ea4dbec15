/*
 * A plain value object that pairs a float rate with four text fields. No conversion is computed
 * here; each setter just stores its argument.
 */
package com.privirel.finance.model;

public final class RmbPrice {
	private float rate;
	private String rmb;
	private String name;
	private String code;
	private String money;
	
	public final float getRate() {
		return rate;
	}
	
	public final void setRate(float rate) {
		this.rate = rate;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

	public final void setMoney(String money) {
		this.money = money;
	}

	public final String getMoney() {
		return money;
	}

	public final void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public final String getRmb() {
		return rmb;
	}

	@Override
	public final String toString() {
		// rate is left out of the printed form, so two objects that differ only in rate print the
		// same.
		return "RMBprice [name=" + name + ", code=" + code + ", money="+ money + ", rmb=" + rmb +  "]";
	}

}
