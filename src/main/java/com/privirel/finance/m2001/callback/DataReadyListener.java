/*
 * Callback with no arguments, and M2001KGameA answers it with message 293.
 */
package com.privirel.finance.m2001.callback;

/**
 * KLine回调，游戏数据已加载完毕
 */
public interface DataReadyListener
{
	void onDataReady();
}
