package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's message (see WeiboShareSDK). */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
