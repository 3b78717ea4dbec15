/*
 * One row of a gold price list, every field kept as unparsed text. Getters cover the displayed
 * values: product, price, degree, update time and change. id, brandid and createtime have only
 * setters and appear only in toString.
 */
package com.privirel.finance.model;

public final class GPrice {
	private String id;
	private String brandid;
	private String product;
	/**
	 * A price such as "300.5" stays text here, so callers parse it themselves if they need a
	 * number.
	 */
	private String price;
	private String degree;
	private String updatetime;
	private String createtime;
	private String change;

	public final String getProduct() {
		return product;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getPrice() {
		return price;
	}

	public final void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public final String getDegree() {
		return degree;
	}

	public final void setProduct(String product) {
		this.product = product;
	}

	public final String getUpdatetime() {
		return updatetime;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getChange() {
		return change;
	}

	public final void setDegree(String degree) {
		this.degree = degree;
	}

	public final void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public final void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public final void setChange(String change) {
		this.change = change;
	}

	@Override
	public final String toString() {
		return "GPrice [id=" + id + ", brandid=" + brandid + ", product="
				+ product + ", price=" + price + ", degree=" + degree
				+ ", updatetime=" + updatetime + ", createtime=" + createtime
				+ ", change=" + change + "]";
	}
}
