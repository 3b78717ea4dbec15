/*
 * Callback a quote list uses to hand its host every field of the clicked product, all as strings.
 */
package com.privirel.finance.news;

/**
 * 行情列表点击回调：宿主Activity打开该品种的行情详情
 */
public interface ItemSelectListener {
	void openPriceDetail(String code, String name, String selected, String ex, String decimal, String last,
			String open, String high, String low, String lastclose, String updown, String updownrate, String time,
			String p_start, String p_middle, String p_end, String p_draw);
}
