package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's API handle (see WXAPIFactory). */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(SendMessageToWX.Req req);
}
