package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the WeChat share SDK, which no package registry serves. WeChat is another program:
 * like the SDK, this one hands a share request on to WeChat's package as an Intent, which WeChat
 * would show; it does nothing when WeChat is not installed.
 */
public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	/**
	 * checkSignature is ignored here, so the installed WeChat's signing certificate is never
	 * checked, as the real SDK checks it when the flag is true.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered;

			@Override
			public boolean registerApp(String id) {
				registered = id;
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (registered == null || !isWXAppInstalled()) {
					return false;
				}
				WXMediaMessage message = req.message;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(WECHAT_PACKAGE);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("appId", registered);
				intent.putExtra("transaction", req.transaction);
				intent.putExtra("scene", req.scene);
				intent.putExtra("title", message.title);
				intent.putExtra("description", message.description);
				intent.putExtra("thumbData", message.thumbData);
				if (message.mediaObject != null) {
					intent.putExtra("webpageUrl", message.mediaObject.webpageUrl);
				}
				context.startActivity(intent);
				return true;
			}
		};
	}
}
