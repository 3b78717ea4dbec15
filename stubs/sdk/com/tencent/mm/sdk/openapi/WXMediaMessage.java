package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's message: a media object with a title, a description and a thumbnail. */
public class WXMediaMessage {
	/** What a message carries: text, an image or a web page. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject object) {
		this.mediaObject = object;
	}
}
