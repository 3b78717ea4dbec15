/*
 * Hands over one loaded KGData bar, which M2001KGameA posts as message 292.
 */
package com.privirel.finance.m2001.callback;

import com.privirel.finance.model.KGData;

/**
 * KLine回调，得到游戏数据
 */
public interface KlineItemListener
{
	void onItemLoaded(KGData data);
}
