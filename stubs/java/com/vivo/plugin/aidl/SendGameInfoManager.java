package com.vivo.plugin.aidl;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the game-info service of the phone maker's union APK (package com.vivo.sdkplugin),
 * another program that is not part of this project: each call starts that program's service
 * with the Intent it would get, naming what is sent and the game it is about.
 */
public class SendGameInfoManager {
	public static final String UNION_PACKAGE = "com.vivo.sdkplugin";
	public static final String ACTION_GAME_INFO = "com.vivo.sdkplugin.action.GAME_INFO";

	private static void send(Context context, String what) {
		Intent intent = new Intent(ACTION_GAME_INFO);
		intent.setPackage(UNION_PACKAGE);
		intent.putExtra("type", what);
		intent.putExtra("package", context.getPackageName());
		context.startService(intent);
	}

	public static void startServiceSendGameInfo(Context context) {
		send(context, "gameInfo");
	}

	public static void startServiceCancelLogin(Context context) {
		send(context, "cancelLogin");
	}

	public static void startServiceSendPayInfo(Context context) {
		send(context, "payInfo");
	}

	public static void startServiceSendSinglePayInfo(Context context) {
		send(context, "singlePayInfo");
	}

	public static void startServiceSendRechargeInfo(Context context) {
		send(context, "rechargeInfo");
	}

	public static void startServiceCancelForceUpdate(Context context) {
		send(context, "cancelForceUpdate");
	}
}
