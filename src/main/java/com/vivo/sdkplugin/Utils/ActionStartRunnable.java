/*
 * Starts the PAYMENT_ACTION_ACTIVITY class by name within this app's package.
 */
package com.vivo.sdkplugin.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.evmerel.payment.util.UtilTool;

/** Brings the open promotions screen back to the front as it was (standalone build). */
public class ActionStartRunnable implements Runnable {
	private final Context context;

	public ActionStartRunnable(ActivityManager activityManager, Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClassName(context, UtilTool.PAYMENT_ACTION_ACTIVITY);
		// REORDER_TO_FRONT brings an existing instance forward instead of creating another;
		// NEW_TASK lets a non-Activity context start it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}
}
