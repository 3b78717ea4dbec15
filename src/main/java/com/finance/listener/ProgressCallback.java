/*
 * Callback pair that signals the start and the end of an operation.
 */
package com.finance.listener;

public interface ProgressCallback {
	public void onBegin();
	public void onEnd();
}
