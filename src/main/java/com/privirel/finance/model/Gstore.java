/*
 * Pairs a gold store's display name with its id, both strings. toString prints them as gs_name and
 * gs_id.
 */
package com.privirel.finance.model;

public final class Gstore {
	private String gsName;
	private String gsId;

	public final String getGsName() {
		return gsName;
	}

	public final void setGsName(String gsName) {
		this.gsName = gsName;
	}

	public final String getGsId() {
		return gsId;
	}

	public final void setGsId(String gsId) {
		this.gsId = gsId;
	}

	@Override
	public final String toString() {
		return "Gstore [gs_name=" + gsName + ", gs_id=" + gsId + "]";
	}

}
