/*
 * Holds one product's market quote as a serializable value object. Prices and price changes are
 * kept as strings exactly as supplied, and volumes and counts as ints, along with a favorite flag
 * for the user's choice. Nothing is parsed, checked or computed: each setter stores its argument
 * and each getter returns it. Some fields can be written but are read back only through toString,
 * which prints a fixed subset of fields.
 */
package com.privirel.finance.model;

import java.io.Serializable;

/**
* 
* 此类表述为了贵金属行情单个产品的行情数据
*/
public final class PriceData implements Serializable{

	/**
	 * 编号
	 */
	private int rank;
	/**
	 * 品种
	 */
	private String quoteSymbol;
			/**
			 * Market, currency and source of the quote. Like every text field here, each is stored
			 * as given and stays null until set.
			 */
			private String quoteMarket;
			private String quoteCurrency;
			private String quoteSource;
	/**
	 * The product code, which toString prints as price_code.
	 */
	private String priceCode;
	/**
	 * 名称
	 */
	private String priceName;
	/**
	 * 行情最后更新时间
	 */
	private String priceQuoteTime;
	
	/**
	 * 最低价，对应函数getPriceLow()、setPriceLow(String)
	 */
	private String priceLow;
	/**
	 * 最新成交价，对应函数getPriceLast()、setPriceLast(String)
	 */
	private String priceLast;
	/**
	 * 收盘价，对应函数setPriceClose(String)
	 */
	private String priceClose;
	/**
	 * 涨跌值（现价-收盘价=涨跌值），对应函数getUpdown()、setUpdown(String)
	 */
	private String updown;
	/**
	 * 涨跌值 / 收盘价 == 涨跌%=updown/priceClose*100%，对应函数getUpdownPercent()、setUpdownPercent(String)
	 */
	private String updownPercent;
	/**
	 * 中间价，对应函数getPriceMid()、setPriceMid(String)
	 */
	private String priceMid;
	/**
	 * These prices stay as text, so any arithmetic on them needs the caller to parse them first.
	 */
	private String priceHigh;//最高价
	private String priceLastClose;//前一日收盘价：昨收
	private String priceAsk;//卖盘价
	private String priceOpen;//开盘价
	private String priceBid;//买盘价
	private String priceVwap;//均价/
	
	
	/**
	 * 天天金卖出价
	 */
	private String priceTTJbuy;
	/**
	 * 天天金买入价
	 */
	private String priceTTJsell;
	/**
	 * 振幅
	 */
	private String priceTTJAmplitude;
	/**
	 * 天天获取的其他商家的价格
	 */
	private String priceTTJmid;
	/**
	 * 行情信息行情时间
	 */
	private String priceDate;
	/**
	 * The count fields default to 0 until their setter runs, so 0 cannot be told apart from a
	 * value that was never supplied.
	 */
	private int volume;// 总成交量
	/**
	 * turnover has a getter and setter like the other counts but is not printed by toString.
	 */
	private int turnover;
	private int openInterest;// 当前持仓
	private int tradeCount;// 主动成交量
	private int dealCount;// 主动成交量
	/**
	 * 判断用户是否已经选中了该产品，对应函数isFavorite()、setFavorite(boolean)
	 */
	
	private boolean favorite;
	
	/**
	 * Returns 0 if setRank was never called.
	 */
	public final int getRank() {
		return rank;
	}

	public final void setVolume(int volume) {
		this.volume = volume;
	}

	public final void setQuoteSymbol(String quoteSymbol) {
		this.quoteSymbol = quoteSymbol;
	}

	/**
	 * favorite starts false and changes only through this setter.
	 */
	public final void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public final boolean isFavorite() {
		return favorite;
	}

	public final String getQuoteSymbol() {
		return quoteSymbol;
	}

	public final void setTurnover(int turnover) {
		this.turnover = turnover;
	}

	public final void setQuoteMarket(String quoteMarket) {
		this.quoteMarket = quoteMarket;
	}

	public final String getQuoteMarket() {
		return quoteMarket;
	}

	public final void setOpenInterest(int openInterest) {
		this.openInterest = openInterest;
	}

	public final void setQuoteCurrency(String quoteCurrency) {
		this.quoteCurrency = quoteCurrency;
	}

	public final String getQuoteCurrency() {
		return quoteCurrency;
	}

	public final void setTradeCount(int tradeCount) {
		this.tradeCount = tradeCount;
	}

	public final void setQuoteSource(String quoteSource) {
		this.quoteSource = quoteSource;
	}

	public final String getQuoteSource() {
		return quoteSource;
	}

	public final void setDealCount(int dealCount) {
		this.dealCount = dealCount;
	}

	public final void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}

	public final String getPriceCode() {
		return priceCode;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public final String getPriceName() {
		return priceName;
	}

	public final void setPriceQuoteTime(String priceQuoteTime) {
		this.priceQuoteTime = priceQuoteTime;
	}

	public final String getPriceQuoteTime() {
		return priceQuoteTime;
	}

	public final void setPriceLow(String priceLow) {
		this.priceLow = priceLow;
	}

	public final String getPriceLow() {
		return priceLow;
	}

	public final void setPriceLast(String priceLast) {
		this.priceLast = priceLast;
	}

	public final String getPriceLast() {
		return priceLast;
	}

	/**
	 * priceClose has no getter, so its value can be seen only in toString.
	 */
	public final void setPriceClose(String priceClose) {
		this.priceClose = priceClose;
	}

	public final String getUpdown() {
		return updown;
	}

	/**
	 * updown and updownPercent are stored as given. Nothing here works them out from priceLast and
	 * priceClose, so the caller keeps them consistent.
	 */
	public final void setUpdown(String updown) {
		this.updown = updown;
	}

	public final String getUpdownPercent() {
		return updownPercent;
	}

	public final void setUpdownPercent(String updownPercent) {
		this.updownPercent = updownPercent;
	}

	public final String getPriceMid() {
		return priceMid;
	}

	public final void setPriceMid(String priceMid) {
		this.priceMid = priceMid;
	}

	public final String getPriceHigh() {
		return priceHigh;
	}

	public final void setPriceHigh(String priceHigh) {
		this.priceHigh = priceHigh;
	}

	public final String getPriceLastClose() {
		return priceLastClose;
	}

	public final void setPriceLastClose(String priceLastClose) {
		this.priceLastClose = priceLastClose;
	}

	public final String getPriceAsk() {
		return priceAsk;
	}

	public final void setPriceAsk(String priceAsk) {
		this.priceAsk = priceAsk;
	}

	public final String getPriceOpen() {
		return priceOpen;
	}

	public final void setPriceOpen(String priceOpen) {
		this.priceOpen = priceOpen;
	}

	public final String getPriceBid() {
		return priceBid;
	}

	public final void setPriceBid(String priceBid) {
		this.priceBid = priceBid;
	}

	public final String getPriceVwap() {
		return priceVwap;
	}

	public final void setPriceVwap(String priceVwap) {
		this.priceVwap = priceVwap;
	}

	public final String getPriceTTJmid() {
		return priceTTJmid;
	}

	public final void setPriceTTJmid(String priceTTJmid) {
		this.priceTTJmid = priceTTJmid;
	}

	/**
	 * Prints only some fields. Rank, the quote fields, mid, ask, bid, vwap, TTJ mid, date, the
	 * counts and favorite are left out, so two different quotes can print the same text.
	 */
	@Override
	public final String toString() {
		return "PriceData [price_code=" + priceCode + ", price_name="
				+ priceName + ", price_quotetime=" + priceQuoteTime
				+ ", price_low=" + priceLow + ", price_last=" + priceLast
				+ ", price_close=" + priceClose + ", price_high=" + priceHigh
				+ ", price_lastclose=" + priceLastClose + ", price_open="
				+ priceOpen + ", priceTTJbuy=" + priceTTJbuy
				+ ", priceTTJsell=" + priceTTJsell + ", priceTTJAmplitude="
				+ priceTTJAmplitude + ", updown=" + updown + ", updown%"
				+ updownPercent + "]";
	}

	public final String getPriceDate() {
		return priceDate;
	}

	/**
	 * priceTTJbuy, priceTTJsell and priceTTJAmplitude have setters but no getters; only toString
	 * reads them.
	 */
	public final void setPriceTTJbuy(String priceTTJbuy) {
		this.priceTTJbuy = priceTTJbuy;
	}

	public final int getVolume() {
		return volume;
	}

	public final void setPriceTTJsell(String priceTTJsell) {
		this.priceTTJsell = priceTTJsell;
	}

	public final int getTurnover() {
		return turnover;
	}

	public final void setPriceTTJAmplitude(String priceTTJAmplitude) {
		this.priceTTJAmplitude = priceTTJAmplitude;
	}

	public final int getOpenInterest() {
		return openInterest;
	}

	/**
	 * Unlike priceQuoteTime, priceDate is not printed by toString.
	 */
	public final void setPriceDate(String priceDate) {
		this.priceDate = priceDate;
	}

	public final int getTradeCount() {
		return tradeCount;
	}

	/**
	 * dealCount and tradeCount share the same field comment, but they are separate values with
	 * separate setters.
	 */
	public final int getDealCount() {
		return dealCount;
	}

	
}
