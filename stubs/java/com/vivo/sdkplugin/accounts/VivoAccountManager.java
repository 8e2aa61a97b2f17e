package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the account side of the phone maker's union APK (package com.vivo.sdkplugin),
 * another program that is not part of this project: it hands what it is given on to that
 * program as the Intent it would get, the assist service started, the login and its cancelling
 * broadcast.
 */
public class VivoAccountManager {
	public static final String UNION_PACKAGE = "com.vivo.sdkplugin";
	public static final String ACTION_ASSIST_SERVICE = "com.vivo.sdkplugin.action.ASSIST_SERVICE";
	public static final String ACTION_LOGIN = "com.vivo.sdkplugin.action.ACCOUNT_LOGIN";
	public static final String ACTION_LOGIN_CANCEL = "com.vivo.sdkplugin.action.ACCOUNT_LOGIN_CANCEL";
	private final Context context;

	private VivoAccountManager(Context context) {
		this.context = context;
	}

	public static void startAssistService(Context context) {
		Intent intent = new Intent(ACTION_ASSIST_SERVICE);
		intent.setPackage(UNION_PACKAGE);
		intent.putExtra("package", context.getPackageName());
		context.startService(intent);
	}

	public static VivoAccountManager getInstance(Context context) {
		return new VivoAccountManager(context);
	}

	public void vivoAccountLogin(String accountNum, String openId, String token) {
		Intent intent = new Intent(ACTION_LOGIN);
		intent.setPackage(UNION_PACKAGE);
		intent.putExtra("package", context.getPackageName());
		intent.putExtra("accountNum", accountNum);
		intent.putExtra("openId", openId);
		intent.putExtra("token", token);
		context.sendBroadcast(intent);
	}

	public void vivoAccountLoginCancled() {
		Intent intent = new Intent(ACTION_LOGIN_CANCEL);
		intent.setPackage(UNION_PACKAGE);
		intent.putExtra("package", context.getPackageName());
		context.sendBroadcast(intent);
	}
}
