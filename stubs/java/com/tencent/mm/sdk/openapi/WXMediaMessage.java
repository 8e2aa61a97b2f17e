package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's shared message (see WXAPIFactory). */
public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public byte[] thumbData;
	public String title;
	public String description;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
