/*
 * Holds the metadata of one K-line game as strings that KlineFetcher copies from the JSON,
 * including the decimal precision as text. Only decimal, codeName and klineType can be read back,
 * and the other fields appear only in toString. klineType comes from the top level of the
 * response, not from its kline object.
 */
package com.privirel.finance.m2001.model;

/**
 * 获取游戏信息，比如精度等
 */
public final class KlineInfo
{
	private String id;
	private String excode;
	private String code;
	private String excodeName;
	private String codeName;
	private String createdTime;
	private String klineType;
	private String decimal;

	public final String getDecimal()
	{
		return decimal;
	}

	public final void setDecimal(String decimal)
	{
		this.decimal = decimal;
	}

	public final String getCodeName()
	{
		return codeName;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getKlineType()
	{
		return klineType;
	}

	public final void setExcode(String excode)
	{
		this.excode = excode;
	}

	public final void setCode(String code)
	{
		this.code = code;
	}

	public final void setExcodeName(String excodeName)
	{
		this.excodeName = excodeName;
	}

	public final void setCodeName(String codeName)
	{
		this.codeName = codeName;
	}

	public final void setCreatedTime(String createdTime)
	{
		this.createdTime = createdTime;
	}

	public final void setKlineType(String klineType)
	{
		this.klineType = klineType;
	}

	@Override
	public final String toString()
	{
		return "M2001Kline [id=" + id + ", excode=" + excode + ", code=" + code + ", excode_name=" + excodeName
				+ ", code_name=" + codeName + ", created_time=" + createdTime + ", kline_type=" + klineType + ", decimal=" + decimal + "]";
	}
}
