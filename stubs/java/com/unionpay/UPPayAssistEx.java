package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the UnionPay plugin's entry, which no package registry serves: it starts the
 * plugin's payment activity (see com.unionpay.uppay.PayActivity) with the order's sign and mode,
 * for a result to the calling activity under REQUEST_CODE.
 */
public class UPPayAssistEx {
	public static final int REQUEST_CODE = 10;
	public static final int PLUGIN_VALID = 0;

	public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		Intent intent = new Intent(context, payActivity);
		intent.putExtra("tn", orderInfo);
		intent.putExtra("mode", mode);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQUEST_CODE);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		// Always PLUGIN_VALID here; the real entry answers other codes when the plugin is missing.
		return PLUGIN_VALID;
	}
}
