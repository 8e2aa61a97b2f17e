package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo share SDK, which no package registry serves. Weibo is another program:
 * like the SDK, this one hands a share request on to Weibo's package as an Intent, which Weibo
 * would show; it does nothing when Weibo is not installed.
 */
public class WeiboShareSDK {
	public static final String WEIBO_PACKAGE = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered;

			@Override
			public boolean registerApp() {
				registered = installed();
				return registered;
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				if (!registered || !installed()) {
					return false;
				}
				WeiboMultiMessage message = request.multiMessage;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(WEIBO_PACKAGE);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("appKey", appKey);
				intent.putExtra("transaction", request.transaction);
				if (message.textObject != null) {
					intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
				}
				if (message.imageObject != null) {
					intent.putExtra("imageData", message.imageObject.imageData);
				}
				context.startActivity(intent);
				return true;
			}

			private boolean installed() {
				try {
					context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
