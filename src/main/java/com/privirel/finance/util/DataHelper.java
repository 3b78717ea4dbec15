package com.privirel.finance.util;

import com.privirel.finance.model.SettingsItem;
import com.privirel.finance.network.DataFetcher;

import java.util.List;

/**
 * 财经日历数据下载
 */
public class DataHelper {

	private DataFetcher fetcher = new DataFetcher();

	/**
	 * The calendar rows of the url's date, in the SettingsItem mapping of
	 * DataFetcher.fetchEconomicEvents (Time to code, Country to name, Item to market, Importance to
	 * unit, LastValue to remark, Prediction to priceFrom, Actual to priceTo).
	 */
	public List<SettingsItem> download(String url) throws Exception {
		return fetcher.fetchEconomicEvents(url);
	}
}
