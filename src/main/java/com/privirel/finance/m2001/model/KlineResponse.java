/*
 * Collects one fetched game: the server's code and message, its KlineInfo and its list of KGData
 * bars. KlineFetcher fills these in order, so a failed or partial fetch leaves the later fields
 * null. Only kline and klineList have getters.
 */
package com.privirel.finance.m2001.model;

import com.privirel.finance.model.KGData;

import java.util.List;

/**
 * KLine游戏json返回数据
 */
public final class KlineResponse
{
	private String code;
	private String msg;
	private KlineInfo kline;

	private List<KGData> klineList;

	public final KlineInfo getKline()
	{
		return kline;
	}

	public final void setKline(KlineInfo kline)
	{
		this.kline = kline;
	}

	public final void setCode(String code)
	{
		this.code = code;
	}

	public final void setKlineList(List<KGData> klineList)
	{
		this.klineList = klineList;
	}

	public final List<KGData> getKlineList()
	{
		return klineList;
	}

	public final void setMsg(String msg)
	{
		this.msg = msg;
	}
	
	@Override
	public final String toString()
	{
		return "M2001Data [code=" + code + ", msg=" + msg + ", kline=" + kline + ", klineList=" + klineList + "]";
	}
}
