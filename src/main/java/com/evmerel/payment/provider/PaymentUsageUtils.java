/*
 * Keeps one counter per "key.value" name in the private "payment_usage" preferences.
 */
package com.evmerel.payment.provider;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts how often each part of the payment screens is used, per key and value. */
public class PaymentUsageUtils {
	public static final String PREFS_NAME = "payment_usage";

	public static void saveUsageData(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// For example, key "channel" and value "card" are counted under "channel.card"; a first
		// use reads 0 and stores 1.
		String name = key + "." + value;
		// commit writes to disk before returning, so this call blocks its thread until the file is
		// saved.
		prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).commit();
	}
}
