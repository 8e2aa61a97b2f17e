/*
 * Reports a recharge's outcome to the game as a broadcast. getInstance wraps the application
 * context, and rechargeResult packs the outcome into an Intent with the action
 * ACTION_RECHARGE_RESULT.
 */
package com.evmerel.payment.payment;

import android.content.Context;
import android.content.Intent;

/** Tells the game how its recharge ended, by a broadcast to the game's package. */
public class VivoPaymentManager {
	public static final String ACTION_RECHARGE_RESULT = "com.vivo.sdkplugin.action.RECHARGE_RESULT";
	private final Context context;

	private VivoPaymentManager(Context context) {
		this.context = context;
	}

	public static VivoPaymentManager getInstance(Context context) {
		// Each call returns a new object, which holds the application context rather than the
		// caller's.
		return new VivoPaymentManager(context.getApplicationContext());
	}

	public void rechargeResult(String uid, boolean success, String code, String msg, String packageName) {
		Intent intent = new Intent(ACTION_RECHARGE_RESULT);
		// setPackage limits delivery to receivers in packageName. The extras uid, success, code
		// and msg are put as given, null values included.
		intent.setPackage(packageName);
		intent.putExtra("uid", uid);
		intent.putExtra("success", success);
		intent.putExtra("code", code);
		intent.putExtra("msg", msg);
		context.sendBroadcast(intent);
	}
}
