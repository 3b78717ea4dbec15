package com.tencent.android.tpush;

/** Stand-in for Tencent XG push's click result: the custom content (JSON text) of the clicked push. */
public class XGPushClickedResult {
	private final String customContent;

	public XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
