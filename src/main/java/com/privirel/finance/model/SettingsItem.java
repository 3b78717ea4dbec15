/*
 * A mutable holder for one quote entry's code, name, market, unit, remark and a price range from
 * priceFrom to priceTo, each a string with a getter and setter. Nothing checks that either bound
 * is numeric or that priceFrom is below priceTo, so callers must parse and compare them.
 */
package com.privirel.finance.model;

public final class SettingsItem {
	private String code;
	private String name;
	private String market;
	private String unit;
	private String remark;
	private String priceFrom;
	private String priceTo;
	
	public final String getCode() {
		return code;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getMarket() {
		return market;
	}
	public final void setMarket(String market) {
		this.market = market;
	}
	public final String getUnit() {
		return unit;
	}
	public final void setUnit(String unit) {
		this.unit = unit;
	}
	public final String getRemark() {
		return remark;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final String getPriceFrom() {
		return priceFrom;
	}
	public final void setPriceFrom(String priceFrom) {
		this.priceFrom = priceFrom;
	}
	public final String getPriceTo() {
		return priceTo;
	}
	public final void setPriceTo(String priceTo) {
		this.priceTo = priceTo;
	}

}
