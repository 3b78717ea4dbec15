package com.privirel.finance.model;

/**
 * A mutable holder of six public string fields with no methods, which callers read and write
 * directly.
 */
public final class Record {
	public String code;
	public String name;
	public String value;
	public String unit;
	public String extra;
	public String remark;
}
